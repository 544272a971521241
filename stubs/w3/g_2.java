/*
 * Stand-in for an obfuscated class of the profile installer library, which makes the main-looper
 * Handler of TaskRunnable kind 23 on API 28+.
 */
package w3;

import android.os.Handler;
import android.os.Looper;

public class g_2 {
    public static Handler a(Looper looper) {
        return new Handler(looper);
    }
}
