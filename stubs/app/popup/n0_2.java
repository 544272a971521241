/*
 * Stand-in for an obfuscated class of a library, the controller that TaskRunnable kind 1 calls
 * after its action.
 */
package app.popup;

public class n0_2 {
    public void a() {
    }
}
