/*
 * Stand-in for an obfuscated class of the media library, a task whose listener d TaskRunnable kind
 * 8 reports an error to.
 */
package m2;

import f2.n1_2;

public class a_2 {
    public Listener d;

    public interface Listener {
        void c(n1_2 error);
    }
}
