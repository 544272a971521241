/*
 * Gathers inputs for memory sizing: the activity manager, wrapped display metrics, and how many
 * screens' worth of memory to assume.
 */
package image.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import common.Wrapper;

public final class MemorySizeCalculator {
    public static final int DEFAULT_SCREENS;
    public final Context context;
    public final ActivityManager activityManager;
    public final Wrapper sizeCalculator;
    public float screens;

    static {
        DEFAULT_SCREENS = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;
    }

    public MemorySizeCalculator(Context context) {
        this.screens = (float) DEFAULT_SCREENS;
        this.context = context;
        // The string "activity" is the value of Context.ACTIVITY_SERVICE.
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.sizeCalculator = new Wrapper(context.getResources().getDisplayMetrics(), 23);
        // Low-RAM devices on Android O and later get 0 screens instead of the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
            this.screens = 0.0F;
        }

    }
}
