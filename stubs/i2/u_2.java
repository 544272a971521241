/*
 * Stand-in for an obfuscated class of the media library, the object whose lock e guards the
 * duration b that TaskRunnable kind 7 reads.
 */
package i2;

public class u_2 {
    public final Object e = new Object();
    public long b;
}
