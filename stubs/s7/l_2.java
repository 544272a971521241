/*
 * Stand-in for an obfuscated class of a library object whose value b TaskRunnable kind 21 sends an
 * event through.
 */
package s7;

public class l_2 {
    public Object b;
}
