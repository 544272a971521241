/*
 * Stand-in for an obfuscated class of a library event that TaskRunnable kind 21 sends: a type with
 * its constructor only.
 */
package o2;

public class i_2 {
    public i_2(s7.l_2 items, int kind, u3.a1_2 event) {
    }
}
