/*
 * Stand-in for an obfuscated class of a native library manager whose code F TaskRunnable kind 10
 * reads.
 */
package s7;

public class a_2 {
    public int F;
}
