/*
 * Stand-in for an obfuscated class of the media library, a size (a by b) that TaskRunnable kind 11
 * reports.
 */
package i2;

public class x_2 {
    public int a;
    public int b;
}
