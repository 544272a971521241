package logging;

import app.popup.Utils;

/** Debug logging. */
public final class LogUtil {
    private LogUtil() {
    }

    /** Logs a followed by b ("null" for a null b) under tag, through app.popup.Utils.logDebug. */
    public static void logPair(String a, String b, String tag) {
        Utils.logDebug(new StringBuilder(a), b, tag);
    }
}
