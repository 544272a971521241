/*
 * Stand-in for an obfuscated class of the fragment library's strict mode, its policy that
 * TaskRunnable kind 6 reads.
 */
package p1;

public class c_2 {
    public static c_2 a;
}
