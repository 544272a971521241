/*
 * Stand-in for an obfuscated class of the media library, a task whose listener g TaskRunnable
 * kinds 9 and 10 report an error or the end to.
 */
package m2;

import f2.n1_2;

public class x_2 {
    public Listener g;

    public interface Listener {
        void c(n1_2 error);

        void d();
    }
}
