/*
 * Stand-in for an obfuscated class of the profile installer library, the delayed task that
 * TaskRunnable kind 23 posts.
 */
package w3;

import android.content.Context;

public class d_2 implements Runnable {
    public d_2(Context context, int kind) {
    }

    public void run() {
    }
}
