/* Stand-in for an obfuscated class of the media library, an error that TaskRunnable kind 12 wraps. */
package i2;

public class j_2 extends Exception {
}
