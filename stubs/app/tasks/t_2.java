/*
 * Stand-in for an obfuscated class of the activity library (a component activity) that
 * TaskRunnable kind 0 registers a back-press dispatcher with.
 */
package app.tasks;

public class t_2 {
    public static void _access$addObserverForBackInvoker(t_2 activity, i0_2 dispatcher) {
    }
}
