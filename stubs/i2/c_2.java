/*
 * Stand-in for an obfuscated class of the media library, a consumer that TaskRunnable kinds 13-15
 * hand an error to.
 */
package i2;

public interface c_2 {
    void accept(Object value);
}
