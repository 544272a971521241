/*
 * Stand-in for an obfuscated class of the media library, a task whose listener l TaskRunnable
 * kinds 11 and 12 report a size or an error to.
 */
package m2;

import f2.n1_2;

public class e0_2 {
    public Listener l;

    public interface Listener {
        void i(int width, int height);

        void c(n1_2 error);
    }
}
