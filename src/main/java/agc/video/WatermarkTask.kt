/*
 * Runs one step of a Flutter method call for image watermarking and LUT filtering, and the step is
 * chosen by an index fixed at construction. A worker step reads the call's argument Map from
 * args.element, decodes or loads the image, and calls an Agc draw or LUT routine or a GL renderer.
 * It then posts a second object to plugin.mHandler. When that object is another WatermarkTask, its
 * reply index sends a "watermark_path:" or "lut_path:" event through plugin.eventSink if one is
 * set, and answers result with "success". Worker and reply steps pass data only through the
 * Ref.ObjectRef they hand on, so its content must have the type the reply index casts to.
 */
package agc.video

import agc.Agc
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import app.tasks.TaskRunnable
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import utils.BitmapConverter
import filters.LutFilter
import tasks.GlRunnable
import kotlin.jvm.internal.Ref
import utils.BitmapFiles
import imageprocessing.ExifTags
import render.ImageRenderer
import render.RenderQueue
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Runnable that does one job picked by index. Indices 0 to 17 do the image work off the handler
 * and then post a follow-up task to plugin.mHandler. Indices 18 and up only send the event and
 * answer result. The reply index a worker branch picks must match what it leaves in args. Indices
 * 18 to 25 and 27 read args.element as a String path. Index 26, index 28 and the else branch read it
 * as a Map and take "dstFile".
 */
class WatermarkTask : Runnable {

    /**
     * Gives every branch its handler, event sink and app context. This class only reads it.
     */
    val plugin: AgcFlutterPlugin
    /**
     * The element is a Map of call arguments for worker indices. For reply indices it is a String
     * path or that same Map. The holder object itself is what gets passed to the follow-up task.
     */
    val args: Ref.ObjectRef<Any?>
    /**
     * Worker branches never answer this. The WatermarkTask reply branches each answer it once with
     * "success".
     */
    val result: MethodResult

    // 分支索引，决定 run() 执行哪个任务
    val index: Int

    /**
     * Every WatermarkTask posted in run() uses this constructor. index is stored unchecked, so any
     * value without its own branch ends in the else branch.
     */
    constructor(plugin: AgcFlutterPlugin, args: Ref.ObjectRef<Any?>, result: MethodResult, index: Int) {
        this.index = index
        this.plugin = plugin
        this.args = args
        this.result = result
    }

    /**
     * This stores the same fields as the first constructor, with the args and plugin parameters in
     * swapped order.
     */
    constructor(args: Ref.ObjectRef<Any?>, plugin: AgcFlutterPlugin, result: MethodResult, index: Int) {
        this.index = index
        this.args = args
        this.plugin = plugin
        this.result = result
    }

    /**
     * Used by index 25. It casts args.element to String?, so a null holder sends
     * "watermark_path:null". A Map in the holder fails the cast before result is answered.
     */
    private fun replyWatermarkPath() {
        val eventSink: EventSink? = plugin.eventSink
        // With no sink the event is dropped, but result.success below still runs, so the caller
        // gets its reply either way.
        eventSink?.let {
            val path = args.element as String?
            it.success("watermark_path:$path")
        }
        result.success("success")
    }

    /**
     * args.element must be a Map. The "dstFile" value goes into the event text as is, and becomes
     * "null" when the key is absent.
     */
    private fun replyWatermarkMap() {
        val eventSink: EventSink? = plugin.eventSink
        eventSink?.let {
            // The cast throws when a worker leaves a String in the holder. Index 0, the only
            // poster of 26 here, hands on the original args Map.
            val argMap = args.element as Map<*, *>
            val path = argMap["dstFile"]
            it.success("watermark_path:$path")
        }
        result.success("success")
    }

    /**
     * Has the same effect as replyWatermarkPath. It is reached through index 27 from index 2,
     * which leaves the dstFile String in the holder.
     */
    private fun replyWatermarkDesPath() {
        val eventSink: EventSink? = plugin.eventSink
        eventSink?.let {
            val path = args.element as String?
            it.success("watermark_path:$path")
        }
        result.success("success")
    }

    /**
     * Reached through index 28 from index 6, which passes the original args Map. Only the
     * "lut_path:" prefix sets it apart from the other replies.
     */
    private fun replyLutPath() {
        val eventSink: EventSink? = plugin.eventSink
        eventSink?.let {
            // A missing "dstFile" key gives "lut_path:null" rather than an error, because Map.get
            // returns null.
            val argMap = args.element as Map<*, *>
            val path = argMap["dstFile"]
            it.success("lut_path:$path")
        }
        result.success("success")
    }

    /**
     * This reached by any index without its own branch, including 29, so args.element must be a Map
     * there.
     */
    private fun replyWatermarkFallback() {
        // Index 10 posts 29 with its original args Map, so the Map cast holds on that path.
        val eventSink: EventSink? = plugin.eventSink
        eventSink?.let {
            val argMap = args.element as Map<*, *>
            val path = argMap["dstFile"]
            it.success("watermark_path:$path")
        }
        result.success("success")
    }

    /**
     * Dispatches on index once. A worker branch and its reply are two separate run() calls, and
     * the second runs on the thread that plugin.mHandler's Looper serves.
     */
    override fun run() {
        // Indices 0 to 17 read args.element as a Map. Anything else throws ClassCastException
        // inside run(), and no reply is posted.
        when (index) {
            0 -> {
                // drawWatermarkV2
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV2 start")
                // This branch works from file paths passed straight to Agc.drawWatermarkV2. It
                // decodes and saves no bitmap itself.
                val argMap = args.element as Map<*, *>
                val srcPath = argMap["srcFile"] as String?
                val dstPath = argMap["dstFile"] as String?
                val logoPath = argMap["logoPath"] as String?
                val leftTop = argMap["leftTop"] as String?
                val sign = argMap["sign"] as Boolean
                // The "sign" cast just above throws when the key is absent, so drawing only starts
                // with it set. The colour and card values are nullable and are passed through as
                // read.
                Agc.drawWatermarkV2(srcPath, dstPath, logoPath, leftTop, sign, argMap["colorSign"] as String?, argMap["colorDate"] as String?, argMap["colorInfo"] as String?, argMap["cardBackBG"] as String?, false)

                // Index 26 reads args.element as the Map and sends its "dstFile", so the original
                // args are handed on rather than a holder.
                plugin.mHandler.post(WatermarkTask(plugin, args, result, 26))
            }
            1 -> {
                // drawWatermarkV10Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV10Bitmap start")
                val argMap = args.element as Map<*, *>
                // srcByte goes through decodeBytes and then toAgcBitmap before the draw. The draw
                // result takes the reverse path through toAndroidBitmap before it is saved.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                // The holder is filled with dstFile before drawing, so the save and the reply both
                // read the same path from it.
                resultHolder.element = argMap["dstFile"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // frame!! throws NullPointerException when "frame" is absent or null, so this call
                // needs that flag set.
                val resultBitmap = Agc.drawWatermarkV10Bitmap(srcBitmap, frame!!)
                // When the draw returns null, saveBitmap is skipped. The reply below is still posted
                // with the dstFile path and still answers "success".
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    // The bitmap draw branches all save with quality 100. Only index 7 saves with
                    // 97.
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // resultHolder holds only the dstFile String, which is what index 22 expects in
                // args.element.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 22))
            }
            2 -> {
                // drawWatermarkV11Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV10Bitmap start")
                val argMap = args.element as Map<*, *>
                // Follows the same decode, draw, save and reply pattern as index 1, with bg added.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val bg = argMap["bg"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // Both bg!! and frame!! throw when their key is absent. Indices 3 and 4 instead
                // pass bg as nullable.
                val resultBitmap = Agc.drawWatermarkV11Bitmap(srcBitmap, bg!!, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Index 27 goes to replyWatermarkDesPath, which reads args.element as a String,
                // matching resultHolder.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 27))
            }
            3 -> {
                // drawWatermarkV12
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV10Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val bg = argMap["bg"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // logoPath and title may be null and go to drawWatermarkV12 unchanged. Only frame
                // is forced non-null.
                val logoPath = argMap["logoPath"] as String?
                val title = argMap["title"] as String?
                val resultBitmap = Agc.drawWatermarkV12(srcBitmap, logoPath, title, bg, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // The reply goes through WatermarkResultNotifier with 2 rather than through a
                // WatermarkTask index. It still gets the holder that carries dstFile.
                plugin.mHandler.post(WatermarkResultNotifier(plugin, resultHolder, result, 2))
            }
            4 -> {
                // drawWatermarkV13
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV10Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val bg = argMap["bg"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // Adds location to the argument list of index 3. location, logoPath, title and bg
                // all stay nullable.
                val logoPath = argMap["logoPath"] as String?
                val title = argMap["title"] as String?
                val location = argMap["location"] as String?
                val resultBitmap = Agc.drawWatermarkV13(srcBitmap, logoPath, title, location, bg, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // The notifier code is 1 here, 2 for index 3, 0 for index 9 and 3 for index 11.
                // Each of them gets the dstFile holder.
                plugin.mHandler.post(WatermarkResultNotifier(plugin, resultHolder, result, 1))
            }
            5 -> {
                // drawWatermarkV1Bitmap
                val argMap = args.element as Map<*, *>
                // No start log is written in this branch. The steps are otherwise the same as in
                // index 1, with title added.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                val title = argMap["title"] as String?
                val resultBitmap = Agc.drawWatermarkV1Bitmap(srcBitmap, title, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Index 19 answers like 18 to 25 do, reading the holder as the dstFile String.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 19))
            }
            6 -> {
                // processImageWithLUT
                val argMap = args.element as Map<*, *>
                // intensity must arrive as a Double. An absent key or an integer value fails the
                // cast before any processing starts.
                val srcPath = argMap["srcFile"] as String?
                val dstPath = argMap["dstFile"] as String?
                val lutName = argMap["lutName"] as String?
                val intensity = (argMap["intensity"] as Double).toFloat()
                // Unlike index 7, this branch hands the LUT work to Agc.processImageWithLUT by
                // path, passing both lutName and lutPath.
                Agc.processImageWithLUT(srcPath, dstPath, lutName, intensity, argMap["lutPath"] as String?)

                // The original args Map goes to index 28 so that replyLutPath can read dstFile
                // from it. No check of the output file is made before the reply.
                plugin.mHandler.post(WatermarkTask(plugin, args, result, 28))
            }
            7 -> {
                // LUT 滤镜渲染，输出文件有效时复制 EXIF 并改用输出路径
                val context = plugin.appContext
                val argMap = args.element as Map<*, *>
                // srcPath is a var because it becomes the reported path. It is replaced by dstPath
                // only after a large enough output file is found.
                var srcPath = argMap["srcFile"] as String?
                val dstPath = argMap["dstFile"] as String?
                val lutPath = argMap["lutPath"] as String?
                val intensity = (argMap["intensity"] as Double).toFloat()
                // A null or all-whitespace lutPath skips rendering entirely, and the source path
                // is reported unchanged. For example, lutPath "  " logs srcFile.
                if (lutPath != null && lutPath.trim().length >= 1) {
                    // decodeFile returns null when the file can't be decoded. The copy call then
                    // throws, and the catch turns that into a null bitmap.
                    val bitmap: Bitmap? = try {
                        val raw = BitmapFactory.decodeFile(srcPath)
                        raw.copy(Bitmap.Config.ARGB_8888, true)
                        raw
                    } catch (e: Exception) {
                        null
                    }
                    // Any failure while setting up the filter or rendering gives a null
                    // renderedBitmap, which is still handed to saveBitmap below.
                    val renderedBitmap: Bitmap? = try {
                        val renderer = ImageRenderer(context)
                        val lutFilter = LutFilter()
                        // The LUT image is loaded from lutPath into the filter. The intensity is
                        // both stored on the filter and written through setFloat at
                        // intensityLocation.
                        lutFilter.setBitmap(BitmapFiles.loadBitmap(lutPath))
                        lutFilter.intensity = intensity
                        lutFilter.setFloat(intensity, lutFilter.intensityLocation)
                        // The filter is set on the renderer before filterBitmap, so the rendering
                        // uses this LUT.
                        renderer.filter = lutFilter
                        val renderQueue = renderer.surfaceRenderer as RenderQueue
                        // The GL job is queued before the two render calls run, and it shares the
                        // same lutFilter that the renderer holds.
                        renderQueue.enqueue(GlRunnable(renderQueue, lutFilter, 24))
                        renderer.requestRender()
                        // release and System.gc run only when filterBitmap returns, because an
                        // exception jumps straight to the catch.
                        val rendered = renderer.filterBitmap(bitmap)
                        lutFilter.release()
                        System.gc()
                        rendered
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    // The size check below decides whether this saved output is the path that gets
                    // reported.
                    BitmapConverter.saveBitmap(dstPath, renderedBitmap, 97)
                    // dstPath must be non-null here. File(dstPath) is built outside any try, so a
                    // missing dstFile throws out of run() and nothing is posted.
                    val outputFile = File(dstPath)
                    // The output counts as valid only when the file exists and is over 1000 bytes.
                    // For example, a 1000-byte file fails the check and srcFile is reported
                    // instead.
                    if (outputFile.exists() && outputFile.length() > 1000L) {
                        // Any EXIF failure is swallowed. srcPath still switches to dstPath after
                        // the catch, so a valid image without copied tags is still reported.
                        try {
                            // srcPath!! throws inside the try when srcFile was null, and the catch
                            // absorbs that.
                            val exifOld = ExifInterface(srcPath!!)
                            val exifNew = ExifInterface(dstPath!!)
                            // 复制所有非空 EXIF 标签
                            val exifTagNames = ExifTags.tagNames
                            // Copies tags one by one from the source into the output's
                            // ExifInterface. Null or blank values are skipped, which leaves that
                            // tag as the output already has it.
                            for (i in exifTagNames.indices) {
                                val tagName = exifTagNames.get(i) as String
                                val attrValue: String? = exifOld.getAttribute(tagName)
                                if (attrValue != null && !attrValue.trim().isEmpty()) {
                                    exifNew.setAttribute(tagName, attrValue)
                                }
                            }
                            // saveAttributes writes the collected tags into the dstPath file.
                            // Until it runs, the setAttribute calls live only in the ExifInterface
                            // object.
                            exifNew.saveAttributes()
                        } catch (e: Exception) {
                            // EXIF 复制失败时忽略
                        }
                        srcPath = dstPath
                    }
                }

                // Logs the path that will be reported: dstPath when the output passed the check,
                // otherwise srcFile.
                android.util.Log.d("charco", "_lutImagePath = " + srcPath)

                // ResultNotifier gets the path String itself rather than a holder, and no
                // WatermarkTask reply index is used for this branch.
                plugin.mHandler.post(ResultNotifier(plugin, srcPath, result))
            }
            8 -> {
                // getLutBytes
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:getLutBytes start")
                // The holder starts empty. It receives the PNG bytes, or null after any failure,
                // before it is posted.
                val resultHolder = Ref.ObjectRef<Any?>()
                val argMap = args.element as Map<*, *>
                val lutPath = argMap["lutPath"] as String?
                val outBytes: ByteArray? = try {
                    android.util.Log.d(TAG, "开始获取bitmap " + lutPath)
                    // An exception from loading skips the size log, compress and recycle, and
                    // leaves outBytes null.
                    val bmp = BitmapFiles.loadBitmap(lutPath)
                    android.util.Log.d(TAG, "结束获取bitmap = " + bmp.width + "+" + bmp.height)
                    val bos = ByteArrayOutputStream()
                    // Re-encodes the loaded LUT bitmap as PNG into memory. The bytes are taken
                    // before recycle frees the bitmap.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    val arr = bos.toByteArray()
                    bmp.recycle()
                    arr
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                resultHolder.element = outBytes
                // outBytes?.size logs "null" when loading failed.
                android.util.Log.d(TAG, "onMethodCall:getLutBytes end " + outBytes?.size)
                // The bytes go to TaskRunnable with 27 rather than to a WatermarkTask, so
                // replyWatermarkDesPath is not involved here.
                plugin.mHandler.post(TaskRunnable(result, 27, resultHolder))
            }
            9 -> {
                // drawWatermarkV2Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV2Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                val logoPath = argMap["logoPath"] as String?
                val leftTop = argMap["leftTop"] as String?
                val sign = argMap["sign"] as Boolean
                // "sign" was cast non-null just above, so it must be present. The colours and
                // cardBackBG pass through as nullable, with false as the final flag, as in index
                // 0.
                val colorSign = argMap["colorSign"] as String?
                val colorDate = argMap["colorDate"] as String?
                val colorInfo = argMap["colorInfo"] as String?
                val cardBackBG = argMap["cardBackBG"] as String?
                val resultBitmap = Agc.drawWatermarkV2Bitmap(srcBitmap, logoPath, leftTop, sign, colorSign, colorDate, colorInfo, cardBackBG, false)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                plugin.mHandler.post(WatermarkResultNotifier(plugin, resultHolder, result, 0))
            }
            10 -> {
                // drawWatermarkV3
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall: start")
                val argMap = args.element as Map<*, *>
                // Works from file paths like index 0, here with primary and secondary fonts. A
                // null cardBackBG is passed as an empty string here and in indices 11 and 12,
                // while indices 0 and 9 pass it as null.
                val srcPath = argMap["srcFile"] as String?
                val dstPath = argMap["dstFile"] as String?
                val logoPath = argMap["logoPath"] as String?
                val primaryFont = argMap["primaryFont"] as String?
                val secondaryFont = argMap["secondaryFont"] as String?
                val leftTop = argMap["leftTop"] as String?
                val colorSign = argMap["colorSign"] as String?
                val colorInfo = argMap["colorInfo"] as String?
                val cardBackBGVal = argMap["cardBackBG"] as String?
                Agc.drawWatermarkV3(srcPath, dstPath, logoPath, primaryFont, secondaryFont, leftTop, colorSign, colorInfo, if (cardBackBGVal == null) "" else cardBackBGVal, false)

                // The original args Map is handed on, and 29 falls to the else branch, which reads
                // "dstFile" from that Map.
                plugin.mHandler.post(WatermarkTask(plugin, args, result, 29))
            }
            11 -> {
                // drawWatermarkV3Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV3Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // Same as index 10 but working from srcByte bytes and without fonts. The drawn
                // bitmap is saved to dstFile here rather than inside Agc.
                val logoPath = argMap["logoPath"] as String?
                val leftTop = argMap["leftTop"] as String?
                val colorSign = argMap["colorSign"] as String?
                val colorInfo = argMap["colorInfo"] as String?
                val cardBackBGVal = argMap["cardBackBG"] as String?
                val resultBitmap = Agc.drawWatermarkV3Bitmap(srcBitmap, logoPath, leftTop, colorSign, colorInfo, if (cardBackBGVal == null) "" else cardBackBGVal, false)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                plugin.mHandler.post(WatermarkResultNotifier(plugin, resultHolder, result, 3))
            }
            12 -> {
                // drawWatermarkV4Bitmap
                val argMap = args.element as Map<*, *>
                // The holder is filled before the log lines. The draw below reads title straight
                // from the Map.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV4Bitmap start ")
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                val colorSign = argMap["colorSign"] as String?
                val colorDate = argMap["colorDate"] as String?
                val colorInfo = argMap["colorInfo"] as String?
                val cardBackBGVal = argMap["cardBackBG"] as String?
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV4Bitmap ")
                // The last flag is false here, unlike index 13, which passes true.
                val resultBitmap = Agc.drawWatermarkV4Bitmap(srcBitmap, argMap["title"] as String?, colorSign, colorDate, colorInfo, if (cardBackBGVal == null) "" else cardBackBGVal, false)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Index 18 reads args.element as a String, which matches the holder set to dstFile
                // above.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 18))
            }
            13 -> {
                // drawWatermarkV5Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV5Bitmap start")
                val argMap = args.element as Map<*, *>
                // Decoding, conversion and the draw are chained in one call. bg may be null.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val resultBitmap = Agc.drawWatermarkV5Bitmap(BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray)), argMap["bg"] as String?, true)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Index 20 reads the holder as the dstFile String.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 20))
            }
            14 -> {
                // drawWatermarkV6Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV6Bitmap start")
                val argMap = args.element as Map<*, *>
                // Same chain as index 13 with title added and the flag false. Neither title nor bg
                // is forced non-null.
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val resultBitmap = Agc.drawWatermarkV6Bitmap(BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray)), argMap["title"] as String?, argMap["bg"] as String?, false)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Reply 21 reads the dstFile String from the holder.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 21))
            }
            15 -> {
                // drawWatermarkV7Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV7Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val info = argMap["info"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // frame!! throws when "frame" is absent. info may be null.
                val resultBitmap = Agc.drawWatermarkV7Bitmap(srcBitmap, info, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 23))
            }
            16 -> {
                // drawWatermarkV8Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV8Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val logo = argMap["logo"] as String?
                val title = argMap["title"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // The logo path comes from the "logo" key, not from "logoPath" as in indices 0, 3,
                // 4, 9, 10 and 11.
                val resultBitmap = Agc.drawWatermarkV8Bitmap(srcBitmap, logo, title, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                // Reply 25 goes through replyWatermarkPath, which does what 18 to 24 do inline.
                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 25))
            }
            17 -> {
                // drawWatermarkV9Bitmap
                val TAG = "AgcPlugin"
                android.util.Log.d(TAG, "onMethodCall:drawWatermarkV9Bitmap start")
                val argMap = args.element as Map<*, *>
                val byteArray = argMap["srcByte"] as ByteArray?
                val resultHolder = Ref.ObjectRef<Any?>()
                resultHolder.element = argMap["dstFile"] as String?
                val bg = argMap["bg"] as String?
                val title = argMap["title"] as String?
                val color = argMap["color"] as String?
                val frame = argMap["frame"] as Boolean?
                val srcBitmap = BitmapConverter.toAgcBitmap(BitmapConverter.decodeBytes(byteArray))
                // bg, title and color may be null. frame!! throws when "frame" is missing.
                val resultBitmap = Agc.drawWatermarkV9Bitmap(srcBitmap, bg, title, color, frame!!)
                if (resultBitmap != null) {
                    val outputBitmap = BitmapConverter.toAndroidBitmap(resultBitmap)
                    BitmapConverter.saveBitmap(resultHolder.element as String?, outputBitmap, 100)
                }

                plugin.mHandler.post(WatermarkTask(plugin, resultHolder, result, 24))
            }
            // Indices 18 to 24 repeat replyWatermarkPath inline. args.element must be the String
            // path left by the worker branch.
            18 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                // A null eventSink skips only the event. The reply below still runs.
                eventSink?.let {
                    // A null holder, left when "dstFile" was absent, prints as
                    // "watermark_path:null".
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                // Each reply branch answers result once with "success", whatever the worker saved.
                result.success("success")
            }
            19 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            20 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            21 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            22 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            23 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            24 -> {
                // 通知输出路径
                val eventSink: EventSink? = plugin.eventSink
                eventSink?.let {
                    val path = args.element as String?
                    it.success("watermark_path:$path")
                }

                result.success("success")
            }
            25 -> {
                // Index 16 is the only branch here that posts 25.
                replyWatermarkPath()
            }
            26 -> {
                // Posted by index 0 with the original args Map.
                replyWatermarkMap()
            }
            27 -> {
                // Posted by index 2 with the dstFile holder.
                replyWatermarkDesPath()
            }
            28 -> {
                // Posted by index 6 with the original args Map.
                replyLutPath()
            }
            else -> {
                // Covers 29 from index 10, and also any negative or higher index, since the when
                // has no range check.
                replyWatermarkFallback()
            }
        }
    }

}
