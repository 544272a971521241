/*
 * Stand-in for an obfuscated class of the media player library, an update notification (count c,
 * flags d and f with values e and g, playback info h) that TaskRunnable kind 16 applies.
 */
package n2;

public class b0_2 {
    public int c;
    public boolean d;
    public int e;
    public boolean f;
    public int g;
    public Object h;
}
