/*
 * Stand-in for an obfuscated class of the media library's log, which TaskRunnable kind 17 writes
 * an error to.
 */
package i2;

public class q_2 {
    public static void e(String tag, String message, Throwable error) {
    }
}
