/*
 * Stand-in for an obfuscated class of the media library, a timeline that TaskRunnable kind 16 asks
 * whether it is empty (r) and for a period (i).
 */
package f2;

public class f1_2 {
    public boolean r() {
        return true;
    }

    public void i(Object uid, d1_2 period) {
    }
}
