/*
 * Stand-in for an obfuscated class of the media library, the video frame processing failure that
 * TaskRunnable kinds 8-15 wrap errors in.
 */
package f2;

public class n1_2 extends Exception {
    public n1_2(Throwable cause) {
        super(cause);
    }

    public static n1_2 a(Exception error) {
        return new n1_2(error);
    }
}
