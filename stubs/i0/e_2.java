/*
 * Stand-in for an obfuscated class of a library listener set that TaskRunnable kind 21 sends an
 * event through (l).
 */
package i0;

public class e_2 {
    public void l(int what, Object event) {
    }
}
