/* Stand-in for the obfuscated library's logger that Utils.reportMessage calls: writes to the Android log. */
package app.logging;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
