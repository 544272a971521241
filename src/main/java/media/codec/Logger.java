/*
 * Thin wrapper over android.util.Log that writes under its tag and filters by the process-wide
 * logLevel rather than the instance's level, which only reaches LogConfig through toConfig.
 */
package media.codec;

import android.util.Log;

import logging.LogConfig;

public final class Logger {
    public int level;
    public String tag;
    // Messages below this priority are dropped.
    public static int logLevel;

    public Logger() {
        this.tag = "";
    }

    public LogConfig toConfig() {
        LogConfig config = new LogConfig();
        config.level = this.level;
        config.tag = this.tag;
        return config;
    }

    public String getTag() {
        // Both branches return the tag, so level never changes the result.
        switch (this.level) {
            case 0:
                return this.tag;
            default:
                return this.tag;
        }
    }

    public void info(String message) {
        log(1, message, null);
    }

    public void log(int priority, String message, Exception exc) {
        // With logLevel 2, info (priority 1) is dropped while priorities 2 and 3 pass; priorities
        // above 3 never log.
        if (logLevel > priority) {
            return;
        }
        if (priority == 0) {
            Log.v(this.tag, message, exc);
            return;
        }
        if (priority == 1) {
            Log.i(this.tag, message, exc);
            return;
        }
        if (priority == 2) {
            Log.w(this.tag, message, exc);
        } else {
            if (priority != 3) {
                return;
            }
            Log.e(this.tag, message, exc);
        }
    }

    public void verbose(String message) {
        log(0, message, null);
    }

    public Logger(int level) {
        this.level = level;
    }

    public Logger(String tag) {
        // A logger built from a tag alone gets level 3.
        this.level = 3;
        this.tag = tag;
    }

    public Logger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }
}
