/*
 * Stand-in for an obfuscated class of the app's fragment library build (not in the served
 * androidx.fragment), the operations that TaskRunnable kind 3 hands a state to.
 */
package androidx.fragment.app;

public class e2_2 {
    public void a(c2_2 state) {
    }
}
