/*
 * Stand-in for an obfuscated class of the media library, the callback that TaskRunnable kind 7
 * hands a duration to.
 */
package t2;

public interface g_2 {
    void a(long durationUs);
}
