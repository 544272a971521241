/*
 * Shows a still image as a Flutter platform view, producing the picture by passing a filter map to
 * FilterParams and setting the result on an ImageView. Each instance opens a method channel and an
 * event channel whose names end in the image_id from its creation params. setFilterMap and
 * setImageByte calls arrive on the method channel. Histograms computed by Agc are posted to the
 * main looper in a TaskRunnable. The source bitmap and the decoded LUT are kept between calls, so
 * later maps may leave them out, and isApplyingFilter with pendingFilterMap defers a map that
 * arrives while another is still being applied.
 */
package app.gpu

import agc.Agc
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import app.popup.Utils
import app.tasks.TaskRunnable
import imageprocessing.FilterParams
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class GpuImageView(
    val context: Context, messenger: BinaryMessenger, params: Map<String, Any?>?
) : PlatformView, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    val imageView: ImageView = ImageView(context)
    /**
     * Set in onListen and cleared in onCancel, so it is null whenever no Dart listener is
     * subscribed.
     */
    var eventSink: EventChannel.EventSink? = null
    var eventChannel: EventChannel? = null
    var methodChannel: MethodChannel? = null
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the last decoded source image. A map without image_byte is filtered from this bitmap,
     * and setImageByte also replaces it.
     */
    var imageBitmap: Bitmap? = null
    var lutBitmap: Bitmap? = null
    /**
     * Bytes of the last decoded LUT. A new LUT with the same bytes reuses lutBitmap without being
     * decoded again.
     */
    var lutByteArray: ByteArray? = null
    /**
     * True only while applyFilterMap's try block runs. The finally block resets it even when
     * decoding or filtering throws.
     */
    var isApplyingFilter: Boolean = false
    /**
     * Holds only the most recent deferred map, so a newer one overwrites an older one before it is
     * applied.
     */
    var pendingFilterMap: MutableMap<String, Any?>? = null

    init {
        // FIT_XY stretches the bitmap to the view's bounds, so the image's aspect ratio is not
        // kept.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // With null params no channels are created and no map is applied, so the view stays blank
        // and receives no calls.
        if (params != null) {
            Log.d("GpuImageView", "onInit_" + params["image_id"] as String?)

            // The id is joined to a fixed prefix, so a missing image_id yields a name ending in
            // "null".
            methodChannel = MethodChannel(
                messenger, "gpuimage_method_channel_" + params["image_id"] as String?
            )
            methodChannel!!.setMethodCallHandler(this)

            eventChannel = EventChannel(
                messenger, "gpuimage_method_eventchannel_" + params["image_id"] as String?
            )
            eventChannel!!.setStreamHandler(this)

            if (params["map"] != null) {
                applyFilterMap(params["map"] as MutableMap<String, Any?>)
            }
        }
    }

    override fun onInputConnectionUnlocked() {
        Log.d("GpuImageView", "onInputConnectionUnlocked")
    }

    override fun onFlutterViewAttached(flutterView: View) {
        Log.d("GpuImageView", "onFlutterViewAttached")
    }

    /**
     * On dispose both bitmaps are recycled and cleared, so nothing may draw from them afterwards,
     * and the view's channels lose their handlers.
     */
    override fun dispose() {
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
        if (lutBitmap != null) lutBitmap!!.recycle()
        lutBitmap = null
        if (imageBitmap != null) imageBitmap!!.recycle()
        imageBitmap = null
        Log.d("GpuImageView", "onDispose")
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
        Utils.logDebug(
            StringBuilder("onMethodCall:onCancel "), if (arguments != null) arguments.toString() else null,
            "GpuImageView"
        )
    }

    override fun onFlutterViewDetached() {
        Log.d("GpuImageView", "onFlutterViewDetached")
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        // A listener that subscribes after an image is loaded gets a histogram at once. It is
        // computed from the unfiltered source imageBitmap, not from the filtered image on screen.
        if (imageBitmap != null) updateHistogram(imageBitmap!!)
        Utils.logDebug(
            StringBuilder("onMethodCall:onListen "), if (arguments != null) arguments.toString() else null,
            "GpuImageView"
        )
    }

    override fun onInputConnectionLocked() {
        Log.d("GpuImageView", "onInputConnectionLocked")
    }

    override fun getView(): View {
        return imageView
    }

    /**
     * Mutates the caller's map by adding decoded image_bitmap and lut_bitmap entries, so
     * FilterParams reads bitmaps instead of bytes.
     */
    fun applyFilterMap(map: MutableMap<String, Any?>) {
        isApplyingFilter = true
        val bitmap = try {
            if (map.containsKey("image_byte")) {
                val bytes = map["image_byte"] as ByteArray
                imageBitmap = utils.BitmapConverter.decodeBytes(bytes)
                Log.d("GpuImageView", "重置Bitmap = " + bytes.size)
            }
            // The entry is added only when a source exists. For example, a first map with no
            // image_byte and no earlier setImageByte reaches FilterParams without image_bitmap.
            if (imageBitmap != null) map["image_bitmap"] = imageBitmap

            if (map.containsKey("GPUImageLookupFilter")) {
                val gpuImageLookupFilter = map["GPUImageLookupFilter"] as MutableMap<String, Any?>
                val lutBytes = gpuImageLookupFilter["lut_byte"] as ByteArray?
                if (!lutBytes!!.contentEquals(lutByteArray)) {
                    lutBitmap = utils.BitmapConverter.decodeBytes(lutBytes)
                }
                lutByteArray = lutBytes
                if (lutBitmap != null) gpuImageLookupFilter["lut_bitmap"] = lutBitmap
            } else {
                lutBitmap = null
                lutByteArray = null
            }

            Log.d("GpuImageView", "analyticalMap = $map")
            val params = FilterParams(map)
            val bitmap = params.applyFilters(context)
            imageView.setImageBitmap(bitmap)
            bitmap
        } finally {
            isApplyingFilter = false
        }

        // Only the presence of the key counts, not its value, and the histogram is taken from the
        // filtered output.
        val wantHistogram = map.containsKey("histogram")
        if (wantHistogram) updateHistogram(bitmap!!)

        // A map that arrived while filtering is applied now
        val pending = pendingFilterMap
        if (pending != null) {
            pendingFilterMap = null
            // The deferred map goes through the same path, so a map that arrives during this
            // nested call is picked up in turn.
            applyFilterMap(pending)
        }
    }

    fun updateHistogram(bitmap: Bitmap) {
        val data = Ref.ObjectRef<Any?>()
        val rgba = utils.BitmapConverter.toAgcBitmap(bitmap)
        val histogram = Agc.histogram(rgba)
        data.element = histogram
        // The histogram is computed even when eventChannel is null and only the post is skipped.
        // eventChannel is null only when params were null.
        if (eventChannel != null) mainHandler.post(
            TaskRunnable(
                data, MSG_HISTOGRAM_UPDATE,
                this
            )
        )
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result?) {
        Log.d(
            "GpuImageView",
            "onMethodCall3_" + call.method + " " + (if (call.arguments != null) call.arguments.toString() else null)
        )
        if (call.method == "setFilterMap") {
            val map = call.arguments as MutableMap<String, Any?>?
            if (map != null) {
                // While a filter is running, the caller gets success before its map is applied.
                if (isApplyingFilter) {
                    pendingFilterMap = map
                    result?.success("success")
                    return
                }
                applyFilterMap(map)
            }
            // A null map also reaches this reply and answers success without changing anything.
            result!!.success("success")
        } else if (call.method == "setImageByte") {
            val data = call.arguments as ByteArray?
            if (data != null) {
                // Replaces the source and shows it unfiltered without a histogram. Filters apply
                // to it only on the next setFilterMap.
                imageBitmap = utils.BitmapConverter.decodeBytes(data)
                imageView.setImageBitmap(imageBitmap)
            }
            result?.success("success")
        } else {
            result?.notImplemented()
        }
    }

    companion object {
        private const val MSG_HISTOGRAM_UPDATE = 28
    }
}
