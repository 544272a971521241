package app.gpu

import agc.Agc
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.data.ParamHolder
import app.popup.Utils
import app.tasks.TaskRunnable
import ig.n_2
import imageprocessing.FilterParams
import io.flutter.plugin.platform.g_2
import qg.i_2
import rd.w_2
import rg.BinaryMessenger
import rg.h_2
import rg.l_2
import rg.m_2
import rg.o_2

/**
 * Platform view that shows a filtered image in an ImageView. Its method and event channels are
 * keyed by image_id, so each instance gets its own pair on the shared messenger.
 */
class GpuImageView(
    val context: Context, messenger: BinaryMessenger, params: Map<String, Any?>?
) : g_2, m_2, h_2 {
    val imageView: ImageView = ImageView(context)
    var eventSink: rg.g_2? = null
    var eventChannel: w_2? = null
    val mainHandler = Handler(Looper.getMainLooper())

    var imageBitmap: Bitmap? = null
    var lutBitmap: Bitmap? = null
    /**
     * Byte length of the last decoded LUT. A new LUT with the same length reuses lutBitmap without
     * being decoded again.
     */
    var lutByteLength: Int = 0
    var isApplyingFilter: Boolean = false
    /**
     * Holds a setFilterMap that arrived while isApplyingFilter was set. A later one replaces it,
     * so only the newest waiting map is applied.
     */
    var pendingFilterMap: MutableMap<String, Any?>? = null

    init {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        if (params != null) {
            Log.d("GpuImageView", "onInit_" + params["image_id"] as String?)

            val channel = o_2(
                messenger, "gpuimage_method_channel_" + params["image_id"] as String?
            )
            channel.b(this)

            eventChannel = w_2(
                messenger, "gpuimage_method_eventchannel_" + params["image_id"] as String?
            )
            eventChannel!!.W(this)

            // The initial map is applied right away, before any method call arrives.
            if (params["map"] != null) {
                applyFilterMap(params["map"] as MutableMap<String, Any?>)
            }
        }
    }

    override fun a() {
        Log.d("GpuImageView", "onInputConnectionUnlocked")
    }

    override fun b(flutterView: n_2) {
        Log.d("GpuImageView", "onFlutterViewAttached")
    }

    /**
     * On dispose both bitmaps are recycled and cleared, so nothing may draw from them afterwards.
     */
    override fun c() {
        if (lutBitmap != null) lutBitmap!!.recycle()
        lutBitmap = null
        if (imageBitmap != null) imageBitmap!!.recycle()
        imageBitmap = null
        Log.d("GpuImageView", "onDispose")
    }

    override fun d(arguments: Any?) {
        eventSink = null
        Utils.logDebug(
            StringBuilder("onMethodCall:onCancel "), if (arguments != null) arguments.toString() else null,
            "GpuImageView"
        )
    }

    override fun e() {
        Log.d("GpuImageView", "onFlutterViewDetached")
    }

    /**
     * A new listener gets the current image's histogram at once instead of waiting for the next
     * filter change.
     */
    override fun f(arguments: Any?, events: rg.g_2?) {
        eventSink = events
        if (imageBitmap != null) updateHistogram(imageBitmap!!)
        Utils.logDebug(
            StringBuilder("onMethodCall:onListen "), if (arguments != null) arguments.toString() else null,
            "GpuImageView"
        )
    }

    override fun g() {
        Log.d("GpuImageView", "onInputConnectionLocked")
    }

    override fun getView(): View {
        return imageView
    }

    fun applyFilterMap(map: MutableMap<String, Any?>) {
        isApplyingFilter = true
        if (map.containsKey("image_byte")) {
            val bytes = map["image_byte"] as ByteArray
            imageBitmap = com.google.android.gms.internal.auth.n_2.f(bytes)
            Log.d("GpuImageView", "重置Bitmap = " + bytes.size)
        }
        // Put into the map so FilterParams filters the last loaded image. A map without image_byte
        // reuses it, and with no image yet the key is left out.
        if (imageBitmap != null) map["image_bitmap"] = imageBitmap

        if (map.containsKey("GPUImageLookupFilter")) {
            val gpuImageLookupFilter = map["GPUImageLookupFilter"] as MutableMap<String, Any?>
            val lutBytes = gpuImageLookupFilter["lut_byte"] as ByteArray?
            if (lutByteLength != lutBytes!!.size) {
                lutBitmap = com.google.android.gms.internal.auth.n_2.f(lutBytes)
            }
            lutByteLength = lutBytes.size
            if (lutBitmap != null) gpuImageLookupFilter["lut_bitmap"] = lutBitmap
        } else {
            // Without a LUT the cache is cleared, so the next LUT is always decoded.
            lutBitmap = null
            lutByteLength = 0
        }

        Log.d("GpuImageView", "analyticalMap = $map")
        val params = FilterParams(map)
        val bitmap = params.applyFilters(context)
        imageView.setImageBitmap(bitmap)
        isApplyingFilter = false

        val wantHistogram = map.containsKey("histogram")
        // A histogram is sent only when the map has a histogram key, and the filtered bitmap must
        // then be non-null.
        if (wantHistogram) updateHistogram(bitmap!!)

        // A map that arrived while filtering is applied now
        val pending = pendingFilterMap
        if (pending != null) {
            pendingFilterMap = null
            applyFilterMap(pending)
        }
    }

    /**
     * The histogram is computed on the calling thread. Only the delivery goes through the main
     * looper, and only when an event channel exists.
     */
    fun updateHistogram(bitmap: Bitmap) {
        val data = ParamHolder()
        val rgba = com.google.android.gms.internal.auth.n_2.P(bitmap)
        val histogram = Agc.histogram(rgba)
        data.histogram = histogram
        if (eventChannel != null) mainHandler.post(
            TaskRunnable(
                data, MSG_HISTOGRAM_UPDATE,
                this
            )
        )
    }

    override fun onMethodCall(call: l_2, result: rg.n_2?) {
        Log.d(
            "GpuImageView",
            "onMethodCall3_" + call.a + " " + (if (call.b != null) call.b.toString() else null)
        )
        if (call.a == "setFilterMap") {
            val map = call.b as MutableMap<String, Any?>?
            if (map != null) {
                // While a map is being applied, this one is parked and applyFilterMap picks it up
                // when it finishes.
                if (isApplyingFilter) {
                    pendingFilterMap = map
                    return
                }
                applyFilterMap(map)
            }
            (result as i_2).c("success")
        } else if (call.a == "setImageByte") {
            val data = call.b as ByteArray?
            if (data != null) {
                // Shown unfiltered. It also becomes the base image for later setFilterMap calls
                // that carry no image_byte.
                imageBitmap = com.google.android.gms.internal.auth.n_2.f(data)
                imageView.setImageBitmap(imageBitmap)
            }
        }
    }

    companion object {
        private const val MSG_HISTOGRAM_UPDATE = 28
    }
}
