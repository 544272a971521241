/*
 * Stand-in for an obfuscated class of the media library, a seek map (duration a, seekable d) that
 * TaskRunnable kind 19 reads.
 */
package u2;

public class b0_2 {
    public long a() {
        return 0;
    }

    public boolean d() {
        return false;
    }
}
