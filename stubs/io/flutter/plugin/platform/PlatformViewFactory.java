/* Stand-in for the Flutter engine's PlatformViewFactory: creation params arrive as objects, not encoded. */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
