/*
 * Stand-in for an obfuscated class of the media library, a seek map of a given duration that
 * cannot seek (TaskRunnable kind 19).
 */
package u2;

public class u_2 extends b0_2 {
    public u_2(long durationUs) {
    }
}
