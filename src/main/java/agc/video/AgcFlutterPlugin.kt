/*
 * Connects a Flutter app to native image, LUT, EXIF, system property and video routines.
 * onAttachedToEngine must run before any call, because it fills the lateinit fields, registers
 * this object on the "agc" method channel and the "com.agc.eventchannel" event channel, and
 * registers two GPU platform view types. onMethodCall dispatches on the method name. Quick
 * operations set resultData and reply once at the end. Watermark and LUT operations start a
 * WatermarkTask on a new thread and return, leaving the reply to the task. eventSink is set only
 * while Dart listens with AGC_RESULT_EVENT, and it is public, so code handed the plugin can reach
 * it.
 */
package agc.video

import agc.Agc
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.gpu.GpuViewFactory
import app.popup.Utils
import utils.SystemProperties
import utils.BitmapConverter
import imageprocessing.FilterParams
import processing.Mp4Composer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

/** AgcFlutterPlugin */
class AgcFlutterPlugin: FlutterPlugin, MethodCallHandler,  EventChannel.StreamHandler {
  /**
   * AGC_RESULT_EVENT is the argument Dart must pass when listening for eventSink to be stored; TAG
   * labels the log lines written by this class.
   */
  companion object{
    const val AGC_RESULT_EVENT="AGC_RESULT_EVENT"
    private const val TAG="AgcPlugin"
  }
  /**
   * Handler bound to the main looper and created in onAttachedToEngine; reading it before
   * attachment throws UninitializedPropertyAccessException.
   */
  lateinit var mHandler: Handler
  @JvmField var eventSink: EventChannel.EventSink? = null
  /**
   * Used by filterImageProcessing to apply filters; channel is kept so onDetachedFromEngine can
   * remove the method handler.
   */
  lateinit var appContext:Context
  lateinit var channel : MethodChannel
  /**
   * Clears eventSink only when the cancel argument is AGC_RESULT_EVENT; any other argument is
   * logged and leaves the current sink in place.
   */
  override fun onCancel(arguments: Any?) {
    if (AGC_RESULT_EVENT == arguments) {
      eventSink = null
    }
    Utils.logDebug(StringBuilder("onMethodCall:onCancel "), arguments?.toString(), TAG)
  }

  /**
   * Stores the sink only for the AGC_RESULT_EVENT argument; a listen with any other argument is
   * logged and its sink is not kept.
   */
  override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
    if (AGC_RESULT_EVENT == arguments) {
      eventSink = events
    }
    Utils.logDebug(StringBuilder("onMethodCall:onListen "), arguments?.toString(), TAG)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    appContext=flutterPluginBinding.applicationContext
    val messenger=flutterPluginBinding.binaryMessenger
    channel = MethodChannel(messenger, "agc")
    channel.setMethodCallHandler(this)
    EventChannel(messenger, "com.agc.eventchannel")
      .setStreamHandler(this)
    // Main-looper handler, so background tasks holding the plugin can post work back to the
    // platform thread.
    mHandler = Handler(Looper.getMainLooper())
    // Both platform view types use GpuViewFactory and differ only in the integer passed as its
    // second argument.
    flutterPluginBinding.platformViewRegistry.run {
      registerViewFactory("plugins.agc/gpu_image_view",
        GpuViewFactory(messenger,0))
      registerViewFactory("plugins.agc/gpu_video_view",
        GpuViewFactory(messenger,1))
    }


  }

  /**
   * Only the method call handler is removed here; eventSink, mHandler and the stream handler stay
   * as they were.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * Each branch ends in one of three ways. It answers result itself and returns, or it hands
   * result to a background task or callback and returns, or it sets resultData and falls through
   * to the single result.success at the end. For example, getPlatformVersion on a device running
   * Android 14 falls through with "Android 14".
   */
  override fun onMethodCall(call: MethodCall,result: Result) {
    val method=call.method
    Log.d(TAG, "onMethodCall: $method")
    val argument= call.arguments
    var resultData:Any?=null

    when{
      method == "getPlatformVersion" -> {resultData = "Android ${Build.VERSION.RELEASE}"}
      // argument must be a String or null; any other type fails the cast with ClassCastException
      // before a reply is sent.
      method == "armToString" ->{ resultData=Agc.armToString(argument as String?) }
      method == "drawWatermarkV2" -> {
        // The argument is wrapped in a Ref.ObjectRef so the task holds a mutable reference to it.
        // The last constructor argument is a mode code, and the codes 0 to 17 are each used by
        // exactly one method name in this dispatcher.
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV2 "), holder.element?.toString(), TAG)
        // A null argument is reported twice: "error" goes to the event stream if a listener is
        // set, and result gets an error, so the Dart future completes and no thread starts.
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        // The task runs on its own new thread and receives result, so it must reply exactly once;
        // returning here skips the final result.success.
        Thread(WatermarkTask(holder,this,result,0)).start()
        return
      }
      // The watermark branches from here on repeat the same null check and thread start, and only
      // the mode code differs: for example, drawWatermarkV2Bitmap passes 9 and
      // drawWatermarkV10Bitmap passes 1.
      method == "drawWatermarkV2Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV2 "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 9)).start()
        return
      }
      method == "drawWatermarkV3" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV3 "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result,10)).start()
        return
      }
      method == "drawWatermarkV3Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV3 "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 11)).start()
        return
      }
      method == "drawWatermarkV4Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV4Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 12)).start()
        return
      }
      method == "drawWatermarkV5Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV5Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 13)).start()
        return
      }
      method == "drawWatermarkV6Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV6Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 14)).start()
        return
      }
      method == "drawWatermarkV7Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV7Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 15)).start()
        return
      }
      method == "drawWatermarkV8Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV8Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 16)).start()
        return
      }
      method == "drawWatermarkV9Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV9Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 17)).start()
        return
      }
      method == "drawWatermarkV10Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV10Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 1)).start()
        return
      }
      method == "drawWatermarkV11Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV11Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 2)).start()
        return
      }
      method == "drawWatermarkV12Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV12Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 3)).start()
        return
      }
      method == "drawWatermarkV13Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV12Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 4)).start()
        return
      }
      method == "drawWatermarkV1Bitmap" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:drawWatermarkV1Bitmap "), holder.element?.toString(), TAG)
        if (holder.element==null){
          eventSink?.success("error")
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder,this,result, 5)).start()
        return
      }
      method == "GetImageExif" -> {
        // A missing key becomes null, while a value that is present but not a String fails its
        // cast.
        val imageExifArgument = argument as Map<String, Any?>?
        Utils.logDebug(StringBuilder("onMethodCall:GetImageExif "), imageExifArgument?.toString(), TAG)
        if (imageExifArgument==null){
          result.error(null,"-1","参数错误")
          return
        }
        // Agc.getImageExif runs synchronously on the calling thread, and its return value is sent
        // by the final result.success.
        resultData= Agc.getImageExif(
          imageExifArgument["filePath"] as String?,imageExifArgument["focalLengthIn35mmFilm"] as String?,
          imageExifArgument["fNumber"] as String?,imageExifArgument["exposureTime"] as String?,
          imageExifArgument["isoSpeedRatings"] as String?)
      }

      method == "processImageWithLUT" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:processImageWithLUT "), holder.element?.toString(), TAG)
        // Unlike the watermark branches, a null argument here produces only result.error and sends
        // nothing on the event stream.
        if (holder.element==null){
          result.error(null,"-1","参数错误")
          return
        }
        Thread(WatermarkTask(holder, this, result, 6)).start()
        return
      }

      method == "processImageWithLUTGPU" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        Utils.logDebug(StringBuilder("onMethodCall:processImageWithLUT "), holder.element?.toString(), TAG)
        if (holder.element==null){
          result.error(null,"-1","参数错误")
          return
        }
        // This call passes the plugin before the holder, unlike every other WatermarkTask
        // construction here, so it uses a different constructor signature; keep this order when
        // editing.
        Thread(WatermarkTask(this, holder, result, 7)).start()
        return
      }
      method == "FormatCube2Png" -> {
        val holder = argument as Map<String, Any?>?
        if (holder!=null && holder["cubePath"]!=null && holder["pngPath"]!=null){
          Agc.formatCube2Png(holder["cubePath"] as String,holder["pngPath"] as String)
        }

        result.success(null)
        return
      }
      method == "getLutBytes" -> {
        val holder = Ref.ObjectRef<Any?>()
        holder.element = argument
        // The task is started only when lutPath is present, and the task then answers result
        // itself. Without lutPath the call succeeds with null.
        if (argument!=null && (argument as Map<String, Any?>)["lutPath"]!=null ){
          Thread(WatermarkTask(holder, this, result, 8)).start()
          return
        }
      }
      // A null argument or a missing cachePath leaves the cache path unchanged and still replies
      // success with null.
      method=="setCachePath"->{
        val arg = (argument as Map<String, Any?>?)
        val cachePath = arg?.get("cachePath") as String?
        cachePath?.let {
          Agc.setCachePath(it)
        }
      }
      method=="filterImageProcessing"->{
        try {
          // Any exception from parsing the map, filtering or compressing is printed and answered
          // with success(null), so Dart sees the same null for no image and for a failure.
          val filterParams = FilterParams(argument as Map<String, Any?>?)
          val bitmap = filterParams.applyFilters(appContext)
          val byteArray = if (bitmap == null) {
            null
          } else {
            Log.e("ImageUtil", "bitmapToByteArray start.")
            val stream = ByteArrayOutputStream()
            // The image is encoded as JPEG at quality 100, and the bitmap is recycled once its
            // bytes are copied, so it cannot be used after this point.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val bytes = stream.toByteArray()
            bitmap.recycle()
            Log.e("ImageUtil", "bitmapToByteArray end.")
            bytes
          }
          Log.d(TAG,"imageProcessing ${byteArray?.size}")
          result.success(byteArray)
          return
        }catch (e:Exception){
          e.printStackTrace()
        }
        result.success(null)
        return
      }
      method=="getSMode"->{
        resultData= Agc.getSMode()
      }

      method=="getPropertyString"->{
        val arg = (argument as Map<String, Any?>?)
        if (arg==null){
          result.success(null)
          return
        }
        var process: Process?=null
        var reader: BufferedReader?=null
        // key must be present as a String, and this cast sits outside the try, so a missing key
        // throws before any reply. def may be absent, which gives null when getprop prints
        // nothing.
        val key = arg["key"] as String
        val def = arg["def"] as String?
        resultData=def
        // Reads the system property through getprop; the default stays when the output is empty
        try {
          // Only the first output line is read; the finally block closes the reader and then
          // destroys the process, whatever happened.
          val exec = Runtime.getRuntime().exec(arrayOf("getprop", key))
          process=exec
          reader= BufferedReader(InputStreamReader(exec.inputStream))
          val get = reader.readLine()
          if (get != null&&get.isNotEmpty()) {
            resultData=get
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }finally {
          try {
            reader?.close()
          }catch (e:IOException){
            e.printStackTrace()
          }
          process?.destroy()
        }

      }
      method=="setPropertyString"->{
        try {
          // The whole branch sits inside the try, so failed casts of key or value and failures
          // from SystemProperties.set all become result.error with the exception text; success
          // replies true.
          val arg = (argument as Map<String, Any?>?)
          if (arg==null){
            result.success(null)
            return
          }
          val key = arg["key"] as String
          val value = arg["value"] as String
          val shell = arg["shell"] as Boolean?
          SystemProperties.set(key,value)
          result.success(true)
        }catch (e:Exception){
          result.error(null,"-1",e.toString())
        }
        return
      }

      method=="gpuMp4Composer"->{
        val arg = (argument as Map<String, Any?>?)
        Log.d(TAG,"gpuMp4Composer $arg")
        // A null argument is answered with notImplemented rather than with an error.
        if (arg==null){
          result.notImplemented()
        }else {
          try {
            // On success, result is handed to VideoProcessCallback and not answered here; only an
            // exception from construction or compose replies at once with an error.
            val composer = Mp4Composer(arg)
            composer.compose(VideoProcessCallback(this, result))
          } catch (e: Exception) {
            result.error(null, "-1", e.toString())
          }
        }
        return
      }
      method=="histogram"->{
        // argument must be a ByteArray. It is decoded with BitmapFactory and converted, and the
        // histogram from Agc becomes resultData.
        val imageData = argument as ByteArray
        resultData=Agc.histogram(BitmapConverter.toAgcBitmap(BitmapFactory.decodeByteArray(imageData,0,imageData.size)))
      }
      else -> {
        // Unknown method names get notImplemented; the early return prevents a second reply from
        // the final success.
        result.notImplemented()
        return
      }
    }
    // This is the only reply for branches that just set resultData, including getLutBytes without
    // lutPath and getPropertyString.
    result.success(resultData)
  }
}
