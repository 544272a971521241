/* Stand-in for the Flutter engine's PluginRegistry: only the new-intent listener that plugins implement. */
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
