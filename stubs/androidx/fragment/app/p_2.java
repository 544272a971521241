/*
 * Stand-in for an obfuscated class of the app's fragment library build (not in the served
 * androidx.fragment), the kind of e2_2 that TaskRunnable kind 3 casts to: a type only.
 */
package androidx.fragment.app;

public class p_2 extends e2_2 {
}
