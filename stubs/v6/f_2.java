/*
 * Stand-in for an obfuscated class of the GL video view library, a filter that TaskRunnable kind
 * 25 releases (d).
 */
package v6;

public class f_2 {
    public void d() {
    }
}
