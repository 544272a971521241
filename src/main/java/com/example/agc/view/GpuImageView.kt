/*
 * Shows an image inside a Flutter platform view and renders it again whenever Dart sends a filter
 * description. Each view opens a method channel and an event channel whose names end in the
 * creation parameter image_id, so several views can exist side by side. analyticalMap adds decoded
 * source and lookup bitmaps to the filter map, runs FilterParams and shows the output. A map
 * that arrives during a render is parked, and the latest parked map is rendered afterwards. On
 * request, a histogram of the result is pushed to Dart over the event channel on the main thread.
 */
package com.example.agc.view

import agc.Agc
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import imageprocessing.FilterParams
import utils.BitmapConverter
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

internal class GpuImageView(context: Context, messenger: BinaryMessenger, id: Int, params: Map<String, Any>?) : PlatformView,
    MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    val gpuImageView: ImageView = ImageView(context)
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    /**
     * Bytes of the last decoded LUT, used as the key for deciding whether a new LUT must be
     * decoded.
     */
    var lutByteArray: ByteArray? = null
    var lutBitmap: Bitmap? = null
    /**
     * Last decoded source image, kept so that filter maps without image_byte render the same
     * picture.
     */
    var imageBitmap: Bitmap? = null
    /**
     * True only while analyticalMap is rendering. onMethodCall checks it to park incoming maps
     * instead of starting a nested render.
     */
    var analytical = false
    var isAddLut = false
    var mContext: Context = context
    /**
     * Latest map received during a render. Each new one replaces the previous, so only the newest
     * waiting map is rendered.
     */
    var mAnalyticalMap: MutableMap<String, Any>? = null
    private val mHandle = Handler(Looper.getMainLooper())
    private var eventSink: EventChannel.EventSink? = null

    init {
        // FIT_XY stretches the bitmap to fill the view whatever its aspect ratio.
        gpuImageView.scaleType = ImageView.ScaleType.FIT_XY
        if (params != null) {
            Log.d("GpuImageView", "onInit_" + params["image_id"] as String?)
            methodChannel = MethodChannel(messenger, "gpuimage_method_channel_" + params["image_id"] as String?)
            methodChannel?.setMethodCallHandler(this)
            eventChannel = EventChannel(messenger, "gpuimage_method_eventchannel_" + params["image_id"] as String?)
            eventChannel?.setStreamHandler(this)
            // A map given in the creation params is rendered straight away, so the view shows a
            // filtered image before any method call.
            if (null != params["map"]) {
                analyticalMap(params["map"] as MutableMap<String, Any>)
            }
        }
    }

    override fun getView(): View {
        return gpuImageView
    }

    /**
     * Decoded bitmaps are stored back into the same map under image_bitmap and lut_bitmap, so
     * FilterParams receives ready images instead of bytes.
     */
    fun analyticalMap(map: MutableMap<String, Any>) {
        analytical = true
        val outBitmap = try {
            if (map.containsKey("image_byte")) {
                imageBitmap = BitmapConverter.decodeBytes(map["image_byte"] as ByteArray)
                Log.d("GpuImageView", "重置Bitmap = " + (map["image_byte"] as ByteArray).size)
            }
            // Without image_byte the previously decoded source is reused. If none was ever
            // decoded, no image_bitmap key is added.
            if (imageBitmap != null) {
                map["image_bitmap"] = imageBitmap!!
            }
            if (map.containsKey("GPUImageLookupFilter")) {
                val filterMap = map["GPUImageLookupFilter"] as MutableMap<String, Any>
                // The LUT is decoded again only when its bytes change. For example, the same LUT
                // sent twice reuses the cached bitmap.
                if (!(filterMap["lut_byte"] as ByteArray).contentEquals(lutByteArray)) {
                    lutBitmap = BitmapConverter.decodeBytes(filterMap["lut_byte"] as ByteArray)
                }
                lutByteArray = filterMap["lut_byte"] as ByteArray
                if (lutBitmap != null) {
                    filterMap["lut_bitmap"] = lutBitmap!!
                }
            } else {
                // Leaving out the lookup filter drops the cache, so the next LUT of any size is
                // decoded anew.
                lutBitmap = null
                lutByteArray = null
            }
            Log.d("GpuImageView", "analyticalMap = $map")
            val outBitmap = FilterParams(map).applyFilters(mContext)
            gpuImageView.setImageBitmap(outBitmap)
            outBitmap
        } finally {
            // Cleared before the histogram and the pending-map check, so the recursive call below
            // is allowed to render, and also when the render throws, so later maps still render.
            analytical = false
        }
        // The histogram is taken from the rendered output, not from the source image.
        if (map.containsKey("histogram")) getBitmapHistogram(outBitmap!!)
        // A filter map that arrived during rendering is applied now.
        if (mAnalyticalMap != null) {
            // The slot is emptied before recursing so the nested call does not render the same map
            // again. Maps that arrive during that render are parked the same way.
            val copy = mAnalyticalMap
            mAnalyticalMap = null
            analyticalMap(copy!!)
        }
    }

    override fun dispose() {
        // The view's channels lose their handlers, and both cached bitmaps are recycled and their
        // references cleared.
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
        if (null != lutBitmap) lutBitmap!!.recycle()
        lutBitmap = null
        if (null != imageBitmap) imageBitmap!!.recycle()
        imageBitmap = null

        Log.d("GpuImageView", "onDispose")
    }

    override fun onFlutterViewAttached(flutterView: View) {
        Log.d("GpuImageView", "onFlutterViewAttached")
    }

    override fun onFlutterViewDetached() {
        Log.d("GpuImageView", "onFlutterViewDetached")
    }

    override fun onInputConnectionLocked() {
        Log.d("GpuImageView", "onInputConnectionLocked")
    }

    override fun onInputConnectionUnlocked() {
        Log.d("GpuImageView", "onInputConnectionUnlocked")
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("GpuImageView", "onMethodCall3_${call.method} ${call.arguments?.toString()}")
        if (call.method == "setFilterMap") {
            val map = call.arguments<MutableMap<String, Any>>()
            if (map != null) {
                if (analytical) {
                    // Rendering is in progress; keep the latest map for afterwards.
                    mAnalyticalMap = map
                    result.success("success")
                    return
                } else {
                    this.analyticalMap(map)
                }
            }

            result.success("success")
        } else if (call.method == "setImageByte") {
            // Raw bytes replace the source image and are shown unfiltered. The next filter map
            // without image_byte then renders this bitmap.
            val bytes = call.arguments<ByteArray>()
            if (bytes != null) {
                val bitmap = BitmapConverter.decodeBytes(bytes)
                this.imageBitmap = bitmap
                this.gpuImageView.setImageBitmap(bitmap)
            }
            result.success("success")
        } else {
            result.notImplemented()
        }
    }

    /**
     * The histogram is computed on the calling thread, and only the send is posted to the main
     * looper. The event is a map with action and data keys. If no listener is attached when the
     * post runs, eventSink is null and nothing is sent.
     */
    fun getBitmapHistogram(bitmap: Bitmap) {
        val element = Agc.histogram(BitmapConverter.toAgcBitmap(bitmap))
        if (eventChannel != null) {
            mHandle.post {
                val map = mutableMapOf<String, Any>()
                map["action"] = "histogram"
                map["data"] = element
                eventSink?.success(map)
            }
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.eventSink = events
        // A new listener at once receives the histogram of the stored source image, if one exists.
        if (imageBitmap != null) {
            getBitmapHistogram(imageBitmap!!)
        }
        Log.d("GpuImageView", "onMethodCall:onListen " + if (arguments != null) arguments.toString() else null)
    }

    override fun onCancel(arguments: Any?) {
        this.eventSink = null
        Log.d("GpuImageView", "onMethodCall:onCancel " + if (arguments != null) arguments.toString() else null)
    }
}
