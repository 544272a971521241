/*
 * Reports the window extensions vendor API level, falling back to 0 when the extensions class is
 * absent or the call is unsupported.
 */
package app.core;

import androidx.window.extensions.WindowExtensionsProvider;

import reflect.KotlinClassLookup;

public abstract class WindowVendor {

    static {
        KotlinClassLookup.classOf(WindowVendor.class).simpleName();
    }

    public static int getVendorApiLevel() {
        int apiLevel = 0;
        try {
            apiLevel = WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError | UnsupportedOperationException ignored) {

        }
        return apiLevel;
    }
}
