/*
 * Stand-in for an obfuscated class of the fragment library's strict mode, the violation that
 * TaskRunnable kind 6 logs and rethrows.
 */
package p1;

public class j_2 extends RuntimeException {
}
