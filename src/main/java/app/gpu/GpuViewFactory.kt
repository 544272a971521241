package app.gpu

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Makes the agc platform views on messenger: mode 0 the image view
 * (com.example.agc.view.GpuImageView), mode 1 the video view (GpuVideoView), from the view id and
 * the creation params.
 */
class GpuViewFactory(private val messenger: BinaryMessenger, private val mode: Int) : PlatformViewFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return if (mode == 0) {
            com.example.agc.view.GpuImageView(context, messenger, viewId, args as Map<String, Any>?)
        } else {
            GpuVideoView(context, messenger, args as Map<String, Any?>?)
        }
    }
}
