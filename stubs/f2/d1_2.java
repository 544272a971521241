/*
 * Stand-in for an obfuscated class of the media library, a timeline period whose offset I
 * TaskRunnable kind 16 adds.
 */
package f2;

public class d1_2 {
    public long I;
}
