/*
 * Checked exception carrying a message and an optional cause; the int constructor checks the
 * message for null unless mode is 1.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class LoadException extends Exception {

    public LoadException(String message, SecurityException cause) {
        super(message, cause);
    }

    public LoadException(String message, Exception cause) {
        super(message, cause);
    }

    public LoadException(String message, int mode) {
        super(message);
        if (mode != 1) {
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }
}
