/*
 * Stand-in for an obfuscated class of the app's fragment library build (not in the served
 * androidx.fragment), an operation's state that TaskRunnable kind 3 passes on: a type only.
 */
package androidx.fragment.app;

public class c2_2 {
}
