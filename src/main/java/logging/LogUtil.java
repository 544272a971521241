package logging;

import android.util.Log;

/** Debug logging. */
public final class LogUtil {
    private LogUtil() {
    }

    /** Logs a followed by b ("null" for a null b) under tag: the line app.popup.Utils.logDebug writes. */
    public static void logPair(String a, String b, String tag) {
        Log.d(tag, a + b);
    }
}
