/*
 * Bridges Flutter calls on the "agc" method channel to native image work: watermark drawing, LUT
 * colour grading, EXIF reads, histograms, MP4 composing and system property access. Heavy requests
 * are wrapped in a Ref that holds the argument map and run on a new Thread through DrawTask or
 * PluginTask. The static runners in the companion do the work and then post a PluginTask,
 * ResultTask or LutPathTask to mHandler, which is bound to the main looper, so every reply happens
 * on the platform thread. A reply goes two ways: the MethodChannel Result gets "success", and,
 * while Dart listens with "AGC_RESULT_EVENT", the event sink gets "watermark_path:" or "lut_path:"
 * followed by the output path. onAttachedToEngine must run before any call, because it sets
 * mContect, mHandler and both channels.
 */
package com.example.agc

import results.ResultTask
import render.ImageRenderer
import utils.BitmapConverter
import utils.BitmapFiles
import utils.SystemProperties
import tasks.DrawTask
import tasks.LutPathTask
import tasks.Mp4Callback
import tasks.PluginTask
import imageprocessing.ExifTags
import imageprocessing.FilterParams
import processing.Mp4Composer
import app.gpu.GpuViewFactory
import logging.LogUtil
import render.RenderQueue
import tasks.GlRunnable
import filters.LutFilter
import agc.Agc
import agc.Bitmap
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

/**
 * One instance is the plugin, the method handler and the stream handler at once, so the sink
 * stored by onListen is the same one every runner and reply reads through the plugin reference.
 */
class AgcPlugin: FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel : MethodChannel
    /**
     * Holds the application context from the binding, not an Activity; filterImageProcessing and
     * runLutImage render with it. As a lateinit, reading it before onAttachedToEngine throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContect: Context
    /**
     * Is null until a listen with "AGC_RESULT_EVENT" arrives, and null again after a cancel with
     * that argument. Every writer uses ?., so events are dropped while nobody listens, but the
     * Result is still answered.
     */
    var mEventChannel: EventChannel.EventSink?=null
    /**
     * Bound to the main looper. Worker threads post their replies through it because Flutter
     * expects Result and EventSink calls on the platform thread.
     */
    lateinit var mHandler:Handler



    /**
     * Registers two platform view factories on the same messenger. Factory mode 0 serves the image
     * view id and mode 1 serves the video view id, and the Dart side must use exactly these view
     * type strings.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        mContect=flutterPluginBinding.applicationContext
        // The name "agc" must match the Dart MethodChannel name, or no call reaches onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "agc")
        channel.setMethodCallHandler(this)
        // Only the stream handler is kept alive through this EventChannel; the EventChannel object
        // itself is not stored, and the Dart EventChannel must use the same name.
        EventChannel(flutterPluginBinding.binaryMessenger, "com.agc.eventchannel").setStreamHandler(this)
        mHandler= Handler(Looper.getMainLooper())
        val messenger = flutterPluginBinding.binaryMessenger
        flutterPluginBinding.platformViewRegistry.registerViewFactory("plugins.agc/gpu_image_view", GpuViewFactory(messenger,0));
        flutterPluginBinding.platformViewRegistry.registerViewFactory("plugins.agc/gpu_video_view", GpuViewFactory(messenger,1));
    }

    /**
     * Clears the sink only when the cancel carries the same argument as the listen. A cancel with
     * any other argument is only logged, and the current sink stays.
     */
    override fun onCancel(arguments: Any?) {
        if("AGC_RESULT_EVENT" == arguments) {
            mEventChannel = null
        }
        LogUtil.logPair("onMethodCall:onCancel ",arguments?.toString(),"AgcPlugin")
    }

    /**
     * Removes only the method handler. The stream handler and any stored sink stay as they were.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Stores the sink only for the argument "AGC_RESULT_EVENT"; a listen with null or another
     * value is logged and gets no events. A second matching listen replaces the earlier sink, so
     * only the newest listener hears results.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        if("AGC_RESULT_EVENT" == arguments) {
            mEventChannel = events
        }
        LogUtil.logPair("onMethodCall:onListen ",arguments?.toString(),"AgcPlugin")
    }


    /**
     * Dispatches on the method name through one if/else chain, and unknown names get
     * notImplemented. Slow methods start a Thread and return at once, and their Result is answered
     * later from a runner through mHandler. The quick ones answer on this thread. Each Result must
     * be answered only once.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        LogUtil.logPair("onMethodCall: ",call.method,"AgcPlugin")
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if(call.method=="armToString") {
            // The raw arguments are cast to String?, so a non-string argument throws
            // ClassCastException here before Agc is called.
            result.success(Agc.armToString((call.arguments) as String?));
        }
        else if(call.method=="drawWatermarkV2")
        {
            // The typed arguments call is an unchecked cast. A call without arguments yields null
            // and takes the error branch. Values keep the types the standard codec produces:
            // String, Boolean, Double or ByteArray.
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV2 ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                // Ref.ObjectRef is one mutable holder that the task and the runner share. The
                // runners read args.element back as a Map.
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // The plain V2 request works on file paths (srcFile and dstFile) and goes through
                // DrawTask code 0. DrawTask uses codes 0 to 3 across this chain.
                Thread(DrawTask(args,this,result,0)).start()
            }
            else
            {
                // On bad input, the event stream gets "error" first and then the Result gets error
                // code "-1". This way a Dart side that waits only on the stream also learns that
                // the request failed.
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV2Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV2 ",appData?.toString(),"AgcPlugin")
            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // The Bitmap variants expect "srcByte" to hold encoded image bytes and "dstFile"
                // to hold the path where the decoded, watermarked image is saved.
                Thread(PluginTask(args,this,result,6)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV3")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV3 ",appData?.toString(),"AgcPlugin")
            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // PluginTask codes that start work here are 1 to 10 and 12 to 15. The runners post
                // codes 0, 11 and 16 to 29, so every number is used once, and a new route needs a
                // number that is still free.
                Thread(PluginTask(args,this,result,7)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV3Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV3 ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,8)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV4Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV4Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,9)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV5Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV5Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,10)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV6Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV6Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,12)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV7Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV7Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,13)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV8Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV8Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,14)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV9Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV9Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,15)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV10Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV10Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // V10, V11 and V12 go through DrawTask with codes 1, 2 and 3, not through
                // PluginTask, although their maps have the same srcByte/dstFile shape.
                Thread(DrawTask(args,this,result,1)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV11Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV11Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(DrawTask(args,this,result,2)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV12Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV12Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(DrawTask(args,this,result,3)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method=="drawWatermarkV13Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV12Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // V13 reuses PluginTask code 1, and V1 below takes code 2. The names do not follow
                // the numbers, so look up the code, not the version, when tracing a route.
                Thread(PluginTask(args,this,result,1)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }else if(call.method=="drawWatermarkV1Bitmap")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:drawWatermarkV1Bitmap ",appData?.toString(),"AgcPlugin")

            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,2)).start()
            }
            else
            {
                mEventChannel?.success("error")
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method == "GetImageExif")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:GetImageExif ",appData?.toString(),"AgcPlugin")
            if(appData!=null)
            {
                // Runs synchronously on the calling thread. The four tag names pass through as
                // strings, and a missing key becomes null in the native call.
                result.success(Agc.getImageExif(
                    appData["filePath"]as String?,
                    appData["focalLengthIn35mmFilm"]as String?,
                    appData["fNumber"]as String?,
                    appData["exposureTime"]as String?,
                    appData["isoSpeedRatings"]as String?
                    ))
            }
            else
            {
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method == "processImageWithLUT")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:processImageWithLUT ",appData?.toString(),"AgcPlugin")
            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // processImageWithLUT is the file-to-file LUT path on the CPU side. It needs
                // srcFile, dstFile, lutName, a Double intensity and lutPath.
                Thread(PluginTask(args,this,result,3)).start()
            }
            else
            {
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method == "processImageWithLUTGPU")
        {
            val appData=call.arguments<Map<String, Any>>()
            LogUtil.logPair("onMethodCall:processImageWithLUT ",appData?.toString(),"AgcPlugin")
            if(appData!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                // This start passes the plugin before the Ref. That is the argument order the
                // runners use when they post tasks, unlike the other starts in this chain.
                Thread(PluginTask(this,args,result,4)).start()
            }
            else
            {
                result.error("-1","参数错误",null)
            }
        }
        else if(call.method == "FormatCube2Png")
        {
            val appData=call.arguments<Map<String, Any>>()
            // The conversion runs synchronously, and only when both paths are present. The reply
            // below is null whether or not it ran.
            if(appData!=null  && appData["cubePath"]!=null && appData["pngPath"]!=null )
            {
                var cubePath:String=appData["cubePath"] as String;
                var pngPath:String=appData["pngPath"] as String;
                Agc.formatCube2Png(
                    cubePath,
                    pngPath
                )
            }
            result.success(null)
        }
        else if(call.method == "getLutBytes")
        {
            val appData=call.arguments<Map<String, Any>>()
            // Bytes for a LUT image are produced on a worker thread only when lutPath is present.
            // They arrive later through ResultTask code 7 as PNG data or null; without lutPath the
            // reply is null at once.
            if(appData!=null  && appData["lutPath"]!=null)
            {
                val args = Ref.ObjectRef<Any?>()
                args.element = appData
                Thread(PluginTask(args,this,result,5)).start()
            }
            else
            {
                result.success(null)
            }
        }
        else if(call.method == "setCachePath")
        {
            val appData=call.arguments<Map<String, Any>>()
            var cachePath:String?=null
            if(appData!=null)
            {
                // A missing or null "cachePath" leaves the native cache path unchanged.
                cachePath=appData["cachePath"] as String?
            }
            if(cachePath!=null)
            {
                Agc.setCachePath(cachePath)
            }
            result.success(null)
        }
        else if(call.method == "filterImageProcessing")
        {
            try {
                val params = call.arguments<Map<String, Any>>()
                // The whole argument map configures FilterParams, and the render runs on the
                // calling thread with the application context.
                val imageFilter = FilterParams(params);
                val bitmap = imageFilter.applyFilters(mContect);
                var imageData: ByteArray? = null
                if (bitmap != null) {
                    Log.e("ImageUtil", "bitmapToByteArray start.")
                    val baos = ByteArrayOutputStream()
                    // JPEG at quality 100 is encoded into memory. The bytes are copied into the
                    // stream, so the bitmap can be recycled right after.
                    bitmap!!.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos)
                    imageData = baos.toByteArray()
                    bitmap.recycle()
                    Log.e("ImageUtil", "bitmapToByteArray end.")
                }
                Log.d("AgcPlugin", "imageProcessing " + imageData?.size)
                // A null render leaves imageData null, so Dart receives null and the log shows
                // "imageProcessing null".
                result.success(imageData)
            } catch (e: Exception) {
                e.printStackTrace();
                // Any exception is answered as success(null) rather than as an error, so Dart must
                // treat a null result as failure.
                result.success(null)
            }
        }
        else if(call.method == "getSMode")
        {
            result.success(Agc.getSMode())
        } else if(call.method == "getPropertyString")
        {
            val appData=call.arguments<Map<String, Any>>()
            // Without arguments the reply is null, and no process is started.
            if(appData==null)
            {
                result.success(null)
                return
            }
            // "key" is cast to a non-null String, so a missing key throws here. "def" is the
            // fallback and may itself be null.
            val key = appData["key"] as String
            var def = appData["def"] as String?
            var reader: BufferedReader? = null
            var process: Process? = null
            try {
                // Runs getprop in a child process and reads only its first line. If it prints
                // "abc", the reply is "abc". If the property is unset and the line is empty, or
                // exec fails, def is returned unchanged.
                process = Runtime.getRuntime().exec("getprop $key")
                reader = BufferedReader(InputStreamReader(process!!.inputStream))
                val line = reader.readLine()
                if (line != null && line.isNotEmpty()) {
                    def = line
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The reader is closed and the process is destroyed in every case. Both may still
                // be null if exec itself threw.
                try {
                    if (reader != null) {
                        reader.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                process?.destroy()
            }
            result.success(def)
        }
        else if(call.method == "setPropertyString")
        {
            try {
                val appData=call.arguments<Map<String, Any>>()
                if(appData!=null)
                {
                    // Both key and value must be non-null strings. A missing one throws, and the
                    // catch below turns that into error "-1".
                    val key = appData["key"] as String
                    val value = appData["value"] as String
                    val shell = appData["shell"] as Boolean?
                    SystemProperties.set(key,value)
                    result.success(true)
                }
                else
                {
                    result.success(null)
                }
            }catch (e:Exception)
            {
                result.error("-1", e.toString(), null)
            }

        }
        else if(call.method == "gpuMp4Composer")
        {
            val appData=call.arguments<Map<String, Any>>()
            Log.d("AgcPlugin","gpuMp4Composer " + appData);
            if(appData==null)
            {
                // A missing argument map is answered with notImplemented rather than with an error
                // code.
                result.notImplemented()
                return
            }
            try {
                val mp4Composer = Mp4Composer(
                    appData
                )
                // Mp4Callback holds the plugin and the Result and answers later. Only exceptions
                // thrown while the composer is built or started reach the catch below.
                mp4Composer.compose(Mp4Callback(this, result));
            }catch (e:Exception)
            {
                result.error("-1", e.toString(), null)
            }

        }
        else if (call.method == "histogram") {
            // The argument is the raw encoded image as a byte array. A null argument throws at !!,
            // and decoding and the histogram run on the calling thread.
            val appData=call.arguments<ByteArray>()
            val agcBitmap = BitmapConverter.toAgcBitmap(BitmapFactory.decodeByteArray(appData!!, 0, appData.size))
            val res = Agc.histogram(agcBitmap)
            result.success(res)
        }
        else {
            result.notImplemented()
        }
    }

    companion object {
        @JvmStatic
        fun runWatermarkV12Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin", "onMethodCall:drawWatermarkV10Bitmap start")
            // "srcByte" may be null; what decodeBytes returns for null decides whether drawing can
            // go on.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            // A fresh Ref holding only the destination string is what gets posted, so the reply
            // sees a path, not the map.
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)



            var bg:String?
            bg=(args.element as Map<*, *>)["bg"] as String?
            var frame:Boolean=(args.element as Map<*, *>)["frame"] as Boolean;
            var logoPath:String?
            logoPath=(args.element as Map<*, *>)["logoPath"] as String?
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?

            var finalAgcBitmap=Agc.drawWatermarkV12(agcBitmap,logoPath,title,bg,frame)
            // When the native draw returns null, nothing is written, yet the post below still runs
            // with the same path.
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                // Saved at quality 100. runLutImage uses 97 for its output.
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posted to the main looper, so the follow-up PluginTask runs on the platform thread
            // after this method returns.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,21))
        }

        @JvmStatic
        fun replyWatermarkV8(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // args.element is the path string from a bitmap runner. For "/d/out.jpg" the event is
            // "watermark_path:/d/out.jpg", and a null element gives "watermark_path:null" through
            // string concatenation.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun replyWatermarkV3(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Expects args.element to be the whole argument map, as posted by runWatermarkV3, and
            // sends its "dstFile" entry.
            plugin.mEventChannel?.success("watermark_path:" + (args.element as Map<*, *>)["dstFile"]);
            result.success("success")
        }

        @JvmStatic
        fun replyWatermarkV7(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same shape as replyWatermarkV8: an event with the path string when a sink exists,
            // then "success" on the Result either way.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV6Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin", "onMethodCall:drawWatermarkV6Bitmap start")
            // Same decode-and-save flow as the other Bitmap runners. The map key "bg" is read as
            // backBgColor here.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)



            var title:String?
            var backBgColor:String?
            title=(args.element as Map<*, *>)["title"] as String?
            backBgColor=(args.element as Map<*, *>)["bg"] as String?
            var finalAgcBitmap=Agc.drawWatermarkV6Bitmap(agcBitmap,title,backBgColor,false)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,24))
        }

        @JvmStatic
        fun runGetLutBytes(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin", "onMethodCall:getLutBytes start")
            val bytesRef = Ref.ObjectRef<Any?>()
            var bytes:ByteArray?=null
            val lutPath=(args.element as Map<*, *>)["lutPath"] as String?
            try {
                Log.d("AgcPlugin","开始获取bitmap " + lutPath);
                var bitmap = BitmapFiles.loadBitmap(lutPath);
                // A null bitmap throws at this width read, and the catch below turns that into a
                // null reply, the same as a load failure.
                Log.d("AgcPlugin","结束获取bitmap = " + bitmap.getWidth() + "+" + bitmap.getHeight());
                val stream = ByteArrayOutputStream()
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                bytes = stream.toByteArray()
                bitmap.recycle();
             }catch (e:Exception)
            {
                e.printStackTrace()
                bytes = null
            }
            bytesRef.element=bytes;
            Log.d("AgcPlugin","onMethodCall:getLutBytes end " + bytes?.size)
            // ResultTask code 7 carries the bytes Ref back on the main looper, where the Result
            // receives the ByteArray or null.
            plugin.mHandler.post(ResultTask(7,result,bytesRef))
        }

        @JvmStatic
        fun replyWatermarkV9(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV3(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin", "onMethodCall: start")
            val appData=args.element as Map<*, *>
            var srcFile:String?=null
            srcFile=appData["srcFile"] as String?
            var dstFile:String?=null
            dstFile=appData["dstFile"] as String?
            var logoPath:String?
            logoPath=appData["logoPath"] as String?

            var cardPrimaryFont:String?
            cardPrimaryFont=appData["primaryFont"] as String?
            var cardSecondaryFont:String?
            cardSecondaryFont=appData["secondaryFont"] as String?
            var cardLeftTopStr:String?
            cardLeftTopStr=appData["leftTop"] as String?

            var colorSign:String?
            colorSign=appData["colorSign"] as String?
            var colorInfo:String?
            colorInfo=appData["colorInfo"] as String?

            var cardBackBG:String?
            cardBackBG=appData["cardBackBG"] as String?
            if(cardBackBG==null)
            {
                // A map without "cardBackBG" sends "" to the native call, never null.
                cardBackBG=""
            }
            Agc.drawWatermarkV3(srcFile,dstFile,logoPath,cardPrimaryFont,cardSecondaryFont,cardLeftTopStr,colorSign,colorInfo,cardBackBG,false)
            plugin.mHandler.post(PluginTask(plugin,args,result,28))
        }

        @JvmStatic
        fun replyWatermarkV10(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // A bitmap-route reply: the event carries args.element as the path string.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV3Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin", "onMethodCall:drawWatermarkV3Bitmap start")
            // The bytes variant of V3 uses the same color keys but takes srcByte instead of
            // srcFile and reads no font keys.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)

            var logoPath:String?
            logoPath=(args.element as Map<*, *>)["logoPath"] as String?
            var cardLeftTopStr:String?
            cardLeftTopStr=(args.element as Map<*, *>)["leftTop"] as String?

            var colorSign:String?
            colorSign=(args.element as Map<*, *>)["colorSign"] as String?
            var colorInfo:String?
            colorInfo=(args.element as Map<*, *>)["colorInfo"] as String?

            var cardBackBG:String?
            cardBackBG=(args.element as Map<*, *>)["cardBackBG"] as String?
            if(cardBackBG==null)
            {
                // Same default as the file variant: a missing "cardBackBG" becomes "".
                cardBackBG=""
            }
            var finalAgcBitmap=Agc.drawWatermarkV3Bitmap(agcBitmap,logoPath,cardLeftTopStr,colorSign,colorInfo,cardBackBG,false)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts only the destination path, with code 19.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,19))
        }

        @JvmStatic
        fun runWatermarkV4Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {

            // Reads title, colorSign, colorDate, colorInfo and cardBackBG, and posts with code 0.
            // That code is used nowhere to start work.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            Log.d("AgcPlugin", "onMethodCall:drawWatermarkV4Bitmap start ");
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)

            var colorSign:String?
            colorSign=(args.element as Map<*, *>)["colorSign"] as String?
            var colorDate:String?
            colorDate=(args.element as Map<*, *>)["colorDate"] as String?

            var colorInfo:String?
            colorInfo=(args.element as Map<*, *>)["colorInfo"] as String?

            var cardBackBG:String?
            cardBackBG=(args.element as Map<*, *>)["cardBackBG"] as String?
            if(cardBackBG==null)
            {
                // Defaults to "", as in the V3 runners.
                cardBackBG=""
            }
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?

            Log.d("AgcPlugin", "onMethodCall:drawWatermarkV4Bitmap ");
            var finalAgcBitmap=Agc.drawWatermarkV4Bitmap(agcBitmap,title,colorSign,colorDate,colorInfo,cardBackBG,false)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,0))

        }

        @JvmStatic
        fun replyWatermarkV1(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern: the path string is passed as is, and a null path still gives
            // "success".
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV11Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // The log text reuses the V10 name, so search the logs by that tag when tracing V11.
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV10Bitmap start")
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var bg:String
            // Unlike the nullable bg reads in the other runners, bg is cast to a non-null String
            // here, so a missing "bg" throws before decoding.
            bg=(args.element as Map<*, *>)["bg"] as String
            var frame:Boolean=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV11Bitmap(agcBitmap,bg,frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,17))
        }

        @JvmStatic
        fun replyWatermarkV4(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // An event is sent only while a sink is stored; the Result gets "success" in any case.
            plugin.mEventChannel?.success("watermark_path:" + args.element)
            result.success("success")
        }

        @JvmStatic
        fun replyWatermarkV6(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern; args.element is the dstPath Ref content from a bitmap runner.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV9Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV9Bitmap start")
            // Needs bg, title and color as optional strings and frame as a required Boolean.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var bg:String?
            bg=(args.element as Map<*, *>)["bg"] as String?
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?
            var color:String?
            color=(args.element as Map<*, *>)["color"] as String?
            var frame:Boolean=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV9Bitmap(agcBitmap,bg,title,color,frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 16.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,16))
        }

        @JvmStatic
        fun replyLutPath(plugin: AgcPlugin, result:Result, _lutImagePath: String?) {
            plugin.mEventChannel?.success("lut_path:" + _lutImagePath);
            result.success("success")
        }

        @JvmStatic
        fun replyWatermarkV11(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun replyLutImage(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Expects the whole argument map and reports its dstFile as a "lut_path:" event,
            // unlike replyLutPath, which gets the final path.
            plugin.mEventChannel?.success("lut_path:" + (args.element as Map<*, *>)["dstFile"]);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV5Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV5Bitmap start")
            // Only "bg" is read. The last native flag is fixed to true, while the other runners
            // pass false or the frame value.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var bg:String?
            bg=(args.element as Map<*, *>)["bg"] as String?
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV5Bitmap(agcBitmap,bg,true)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 20.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,20))
        }

        @JvmStatic
        fun replyLutBytes(result:Result, args: Ref.ObjectRef<Any?>) {
            result.success(args.element);
        }

        @JvmStatic
        fun runWatermarkV1Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // "frame" is read before the image is decoded, so a missing key throws before any
            // decoding work.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var frame:Boolean
            frame=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?

            var finalAgcBitmap=Agc.drawWatermarkV1Bitmap(agcBitmap,title,frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 18.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,18))
        }

        @JvmStatic
        fun replyWatermarkV3Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV7Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV7Bitmap start")
            // Reads "info" as an optional string and "frame" as a required Boolean.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var info:String?
            info=(args.element as Map<*, *>)["info"] as String?
            var frame:Boolean
            frame=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV7Bitmap(agcBitmap,info, frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 23.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,23))
        }

        @JvmStatic
        fun runWatermarkV10Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV10Bitmap start")
            // Takes only the image bytes, the destination and frame.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var frame:Boolean
            frame=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV10Bitmap(agcBitmap,frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 22.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,22))
        }

        @JvmStatic
        fun runWatermarkV8Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV8Bitmap start")
            // The logo path comes from the key "logo", not "logoPath" as in V3 or V12, so Dart
            // must send that exact key.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var logo:String?
            logo=(args.element as Map<*, *>)["logo"] as String?
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?
            var frame:Boolean
            frame=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var finalAgcBitmap=Agc.drawWatermarkV8Bitmap(agcBitmap,logo,title,frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 27.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,27))
        }

        @JvmStatic
        fun runProcessImageWithLut(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Works file to file, and Agc writes dstFile itself.
            var appData=args.element as Map<*, *>
            var srcPath=appData["srcFile"] as String?
            var dstPath=appData["dstFile"] as String?
            var lutName=appData["lutName"] as String?
            var intensity=appData["intensity"] as Double
            var lutPath=appData["lutPath"] as String?
            Agc.processImageWithLUT(srcPath,dstPath,lutName,intensity.toFloat(),lutPath)
            // Posts the whole argument Ref with code 26, so the reply can read paths from the map.
            plugin.mHandler.post(PluginTask(plugin,args,result,26))
        }

        @JvmStatic
        fun replyWatermarkV13(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun replyWatermarkV5(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV2(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Works file to file. "sign" must be a Boolean present in the map, while all other
            // fields may be missing and become null.
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV2 start")
            var srcFile:String?=null
            srcFile=(args.element as Map<*, *>)["srcFile"] as String?
            var dstFile:String?=null
            dstFile=(args.element as Map<*, *>)["dstFile"] as String?


            var cardLogoPath:String?
            cardLogoPath=(args.element as Map<*, *>)["logoPath"] as String?
            var cardLeftTopStr:String?
            cardLeftTopStr=(args.element as Map<*, *>)["leftTop"] as String?

            var sign:Boolean
            sign=(args.element as Map<*, *>)["sign"] as Boolean

            var colorSign:String?
            colorSign=(args.element as Map<*, *>)["colorSign"] as String?

            var colorDate:String?
            colorDate=(args.element as Map<*, *>)["colorDate"] as String?

            var colorInfo:String?
            colorInfo=(args.element as Map<*, *>)["colorInfo"] as String?

            var cardBackBG:String?
            cardBackBG=(args.element as Map<*, *>)["cardBackBG"] as String?

            Agc.drawWatermarkV2(srcFile,dstFile,cardLogoPath,cardLeftTopStr,sign,colorSign,colorDate,colorInfo,cardBackBG,false)
            // Posts the full argument Ref with code 25. replyWatermarkV2Event reads "dstFile" from
            // that map.
            plugin.mHandler.post(PluginTask(plugin,args,result,25))
        }

        @JvmStatic
        fun replyWatermarkV12(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runWatermarkV2Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV2Bitmap start")
            // The bytes form of runWatermarkV2 takes the same keys, with srcByte in place of
            // srcFile.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?


            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)


            var cardLogoPath:String?
            cardLogoPath=(args.element as Map<*, *>)["logoPath"] as String?
            var cardLeftTopStr:String?
            cardLeftTopStr=(args.element as Map<*, *>)["leftTop"] as String?

            var sign:Boolean
            // As in the file variant, a missing or non-Boolean "sign" throws here, before drawing.
            sign=(args.element as Map<*, *>)["sign"] as Boolean

            var colorSign:String?
            colorSign=(args.element as Map<*, *>)["colorSign"] as String?

            var colorDate:String?
            colorDate=(args.element as Map<*, *>)["colorDate"] as String?

            var colorInfo:String?
            colorInfo=(args.element as Map<*, *>)["colorInfo"] as String?

            var cardBackBG:String?
            cardBackBG=(args.element as Map<*, *>)["cardBackBG"] as String?

            var finalAgcBitmap =  Agc.drawWatermarkV2Bitmap(agcBitmap,cardLogoPath,cardLeftTopStr,sign,colorSign,colorDate,colorInfo,cardBackBG,false)

            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 29.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,29))
        }

        @JvmStatic
        fun replyWatermarkV2Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Same reply pattern as the other bitmap-route replies.
            plugin.mEventChannel?.success("watermark_path:" + args.element);
            result.success("success")
        }

        @JvmStatic
        fun runLutImage(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Applies a LUT image on the GPU to srcFile and writes the result to dstFile, then
            // copies the source EXIF tags onto it. The reply path starts as the source path and
            // switches to the output only when a usable file was written, so a skipped or failed
            // run still reports an existing image.
            val ctx = plugin.mContect
            var appData=args.element as Map<*, *>
            var inputPath:String? =appData["srcFile"] as String?
            var outputPath=appData["dstFile"] as String?
            var lutPath=appData["lutPath"] as String?
            val intensity=(appData["intensity"] as Double).toFloat()
            // A blank lutPath skips all processing. For example, "   " trims to "" with length 0,
            // and the reply carries the unchanged srcFile.
            if (lutPath != null && lutPath.trim { it <= ' ' }.length >= 1) {
                var inputBitmap: android.graphics.Bitmap? = null
                try {
                    // decodeFile returns null for an unreadable path. The !! then throws, and the
                    // catch leaves inputBitmap null.
                    inputBitmap = BitmapFactory.decodeFile(inputPath)
                    inputBitmap!!.copy(android.graphics.Bitmap.Config.ARGB_8888, true)
                } catch (e: Exception) {
                    inputBitmap = null
                }
                var outputBitmap: android.graphics.Bitmap? = null
                try {
                    // The LUT bitmap is loaded, the intensity is set on the field and through
                    // setFloat, and the filter is installed on the renderer. If any step
                    // throws, outputBitmap stays null.
                    val imageFilterProcessor = ImageRenderer(ctx)
                    val lutFilter = LutFilter()
                    lutFilter.setBitmap(BitmapFiles.loadBitmap(lutPath))
                    lutFilter.intensity = intensity
                    lutFilter.setFloat(intensity, lutFilter.intensityLocation)
                    imageFilterProcessor.filter = lutFilter
                    // hand the filter to the render thread
                    val pipeline = imageFilterProcessor.surfaceRenderer as RenderQueue
                    // The GlRunnable that sets the filter (kind 24) is queued, so it runs on the
                    // render thread before the next draw, which filterBitmap() below triggers.
                    pipeline.enqueue(GlRunnable(pipeline, lutFilter, 24))
                    outputBitmap = imageFilterProcessor.filterBitmap(inputBitmap)
                    // Frees the filter's GPU resources once the output bitmap is read back.
                    // System.gc afterwards is only a request to the runtime.
                    lutFilter.release()
                    System.gc()
                } catch (e: Exception) {
                    e.printStackTrace()
                    outputBitmap = null
                }
                // Saved at quality 97. outputBitmap may be null here, and the size check below
                // decides whether the output counts.
                BitmapConverter.saveBitmap(outputPath,outputBitmap,97)
                val file: File = File(outputPath)
                // The output is used only if it exists and is over 1000 bytes. A 500-byte or
                // missing file skips the EXIF copy, and the reply keeps srcFile.
                if (file.exists() && file.length() > 1000) {
                    val attrs = ExifTags.tagNames
                    try {
                        // Any EXIF read or write error is swallowed, and the output path is still
                        // reported below.
                        val exifFrom = ExifInterface(inputPath!!)
                        val exifTo = ExifInterface(outputPath!!)
                        val size = attrs.size
                        for (i in 0 until size) {
                            val attr = attrs[i] as String
                            val value: String? = exifFrom.getAttribute(attr)
                            // Only non-blank source values are copied, so a tag that is missing or
                            // blank in the source keeps whatever the output file already has.
                            if (value != null && !value.trim { it <= ' ' }.isEmpty()) {
                                exifTo.setAttribute(attr, value)
                            }
                        }
                        // Writes the collected tags back into the output JPEG in place.
                        exifTo.saveAttributes()
                    } catch (e: Exception) {
                    }
                    inputPath = outputPath
                }
            }
            LogUtil.logPair("_lutImagePath = ", inputPath, "charco")
            // LutPathTask delivers the chosen path on the main looper.
            plugin.mHandler.post(LutPathTask(plugin,inputPath,result))
        }

        @JvmStatic
        fun runWatermarkV13Bitmap(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            Log.d("AgcPlugin","onMethodCall:drawWatermarkV10Bitmap start")
            // Reads bg, logoPath, title and location as optional strings and frame as a required
            // Boolean. The log line reuses the V10 text.
            val bytestemp = (args.element as Map<*, *>)["srcByte"] as ByteArray?
            val dstFile=args.element as Map<*, *>
            val dstPath = Ref.ObjectRef<Any?>()
            dstPath.element = dstFile["dstFile"] as String?
            var bg:String?
            bg=(args.element as Map<*, *>)["bg"] as String?
            var frame:Boolean=(args.element as Map<*, *>)["frame"] as Boolean
            //加载图片
            val bitmap = BitmapConverter.decodeBytes(bytestemp);
            val agcBitmap = BitmapConverter.toAgcBitmap(bitmap)
            var logoPath:String?
            logoPath=(args.element as Map<*, *>)["logoPath"] as String?
            var title:String?
            title=(args.element as Map<*, *>)["title"] as String?

            var location:String?
            location=(args.element as Map<*, *>)["location"] as String?
            var finalAgcBitmap=Agc.drawWatermarkV13(agcBitmap,logoPath,title,location,bg, frame)
            if(finalAgcBitmap!=null)
            {
                val androidBitmap = BitmapConverter.toAndroidBitmap(finalAgcBitmap)
                BitmapConverter.saveBitmap(dstPath.element as String?,androidBitmap,100)
            }
            // Posts the path Ref with code 11, a code no request in onMethodCall starts with.
            plugin.mHandler.post(PluginTask(plugin,dstPath,result,11))
        }

        @JvmStatic
        fun replyWatermarkV2Event(plugin: AgcPlugin, args: Ref.ObjectRef<Any?>, result:Result) {
            // Expects the whole argument map posted by runWatermarkV2 and sends its "dstFile".
            // Given a path Ref instead, the cast to Map would throw.
            plugin.mEventChannel?.success("watermark_path:"+(args.element as Map<*, *>)["dstFile"]);
            result.success("success")
        }


    }

}
