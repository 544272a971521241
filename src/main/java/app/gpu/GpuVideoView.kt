/*
 * Plays a video inside a Flutter platform view, drawing it through a GL view (gpuView) whose
 * filter can be swapped. Construction reads videoId and videoPath from params and opens method and
 * event channels named after videoId. It then builds the player, inserts one MediaItem into its
 * playlist, sets REPEAT_MODE_ALL, registers listeners, hands the player to gpuView and starts a
 * ProgressHandler. Afterwards Dart drives the view over the method channel with changePosition,
 * setFilter, setFilterMap and the play, pause and stop calls. dispose pauses gpuView, calls x()
 * and t() on the player, drops it and stops the progress handler.
 */
package app.gpu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.callbacks.ProgressCallback
import app.core2.EnumOrdinals
import app.popup.Utils
import app.util.ViewAndStringHelpers
import com.agc.toolKit.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Assertions
import com.google.common.collect.ImmutableList
import h9.a0_2
import h9.l1_2
import h9.x0_2
import h9.x_2
import h9.y_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.io.IOException
import utils.BitmapConverter

class GpuVideoView(
    val context: Context,
    messenger: BinaryMessenger,
    params: Map<String, Any?>?
) : PlatformView, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * The container is what getView returns. gpuView is its only child, centred at wrap-content
     * size.
     */
    val videoViewContainer: FrameLayout = FrameLayout(context)
    val gpuView: w6.b_2 = w6.b_2(context)
    /**
     * Null when params were null or after dispose, and every method-call branch checks for null
     * before using it.
     */
    var player: y_2? = null

    var progressHandler: ProgressHandler? = null
    var eventSink: EventChannel.EventSink? = null

    init {
        // With null params no channels, player or filter are set up, so the container stays empty.
        if (params != null) {
            Log.d("GpuImageView", "onInit_" + params.toString())

            val channel = MethodChannel(
                messenger, "gpuvideo_method_channel_" + params["videoId"] as String?
            )
            channel.setMethodCallHandler(this)

            val eventChannel =
                EventChannel(messenger, "gpuvideo_method_eventchannel_" + params["videoId"] as String?)
            eventChannel.setStreamHandler(this)

            // Cast to a non-null String, so a missing videoPath throws here, after both channels
            // already have their handlers.
            val videoPath = params["videoPath"] as String
            // 创建布局参数，设置gravity为center

            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER

            gpuView.setLayoutParams(layoutParams)
            videoViewContainer.addView(gpuView)

            // 创建播放器
            val playerBuilder = h9.o_2(context)
            val trackSelector = ta.p_2(context)
            // playerBuilder.r is checked before each change and set to true once configuration is
            // done, before the builder is passed to y_2.
            Assertions.checkState(!playerBuilder.r)
            playerBuilder.e = n2.k_2(trackSelector, 5)
            Assertions.checkState(!playerBuilder.r)
            playerBuilder.r = true

            player = y_2(playerBuilder)

            val videoUri = Uri.parse(videoPath)
            val builder = MediaItem.Builder()
            builder.setUri(videoUri)
            val mediaItems = ImmutableList.of(builder.build())

            // 将视频资源添加到播放列表中
            player!!.D()
            // The insertion index is the current playlist size. Math.min with Int.MAX_VALUE leaves
            // it unchanged, so on a new player the index is 0 and the item goes at the end.
            val index = Math.min(Int.MAX_VALUE, player!!.o.size)
            val mediaSourceList: MutableList<ia.a_2?> = ArrayList<ia.a_2?>()
            for (i in 0 until mediaItems.size) {
                // Each MediaItem is turned into an ia.a_2 through player.q.b. Here the list holds
                // one item.
                mediaSourceList.add(player!!.q.b(mediaItems.get(i)))
            }
            player!!.D()
            Assertions.checkArgument(index >= 0)
            // Read before the playlist changes, so l() can relate the old playback info to the new
            // timeline.
            val playbackInfo = player!!.j()

            // E is incremented once for each change queued to the handler, here and again before
            // the prepare message.
            player!!.E++
            val holders = ArrayList<x0_2?>()
            for (i in mediaSourceList.indices) {
                val holder = x0_2(mediaSourceList.get(i), player!!.p)
                holders.add(holder)
                // Holders are inserted at i + index, which keeps their order. With index 0, the
                // single item lands at position 0.
                player!!.o.add(i + index, x_2(holder.a.o, holder.b))
            }
            // J is updated with the insertion index and the count. For this call those are 0 and
            // 1.
            player!!.J = player!!.J.a(index, holders.size)
            val timeline = l1_2(player!!.o, player!!.J)
            val newPlaybackInfo = player!!.q(
                player!!.Y,
                timeline,
                player!!.l(playbackInfo, timeline)
            )
            val playbackInfoUpdate = a0_2(
                holders,
                player!!.J
            )
            val playbackHandler = player!!.k.L

            val message = va.x_2.b()
            // Handler.obtainMessage(what, arg1, arg2, obj) packs the insertion index as arg1 and
            // the holders with J as obj. The message is then sent through va.x_2.
            message.a = playbackHandler.a.obtainMessage(
                18, index, 0, playbackInfoUpdate
            )
            message.a()
            // Publishes the new playback info through B, tagged as a playlist change at the user's
            // request.
            player!!.B(
                newPlaybackInfo,
                Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED,
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST,
                false,
                false,
                Player.DISCONTINUITY_REASON_INTERNAL,
                C.TIME_UNSET,
                -1
            )

            if (player != null) {
                player!!.D()
                // This runs only when the repeat mode D is not yet REPEAT_MODE_ALL. The value is
                // stored, sent as message 11, and listeners get EVENT_REPEAT_MODE_CHANGED, so
                // repeating the call does nothing.
                if (player!!.D != Player.REPEAT_MODE_ALL) {
                    player!!.D = Player.REPEAT_MODE_ALL

                    val repeatHandler = player!!.k.L

                    val repeatMessage = va.x_2.b()
                    repeatMessage.a = repeatHandler.a.obtainMessage(
                        11, Player.REPEAT_MODE_ALL,
                        0
                    )
                    repeatMessage.a()

                    val listener = p2.a_2()
                    val listeners = player!!.l
                    // The repeat-mode event is queued on the listener set with d, z() runs, and
                    // b() is called on the same set afterwards.
                    listeners.d(Player.EVENT_REPEAT_MODE_CHANGED, listener)

                    player!!.z()

                    listeners.b()
                }
            }
            if (player != null) {
                player!!.D()

                val playWhenReady = player!!.m()
                // The current play-when-ready value from m() is passed with STATE_BUFFERING to
                // y.l, which returns the command used below.
                val playerCommand = player!!.y.l(Player.STATE_BUFFERING, playWhenReady)
                // The reason is audio focus loss when playback should start and the audio-focus
                // command is not 1 (play when ready), otherwise the user's request.
                val changeReason =
                    if (playWhenReady && playerCommand != 1) Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS
                    else Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
                player!!.A(
                    playerCommand,
                    changeReason,
                    playWhenReady
                )

                // Preparation runs only from STATE_IDLE. The new state is STATE_ENDED when
                // idleInfo.a.q() holds, else STATE_BUFFERING.
                if (player!!.Y.e == Player.STATE_IDLE) {
                    val idleInfo = player!!.Y.d(null)
                    val preparedInfo = idleInfo.e(if (idleInfo.a.q()) Player.STATE_ENDED else Player.STATE_BUFFERING)
                    player!!.E++

                    val prepareHandler = player!!.k.L

                    val prepareMessage = va.x_2.b()
                    // The prepare message carries no arguments, only what 0.
                    prepareMessage.a = prepareHandler.a.obtainMessage(0)
                    prepareMessage.a()

                    player!!.B(
                        preparedInfo,
                        Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE,
                        Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST,
                        false,
                        false,
                        Player.DISCONTINUITY_REASON_INTERNAL,
                        C.TIME_UNSET,
                        -1
                    )
                }
            }
            // The listener is added before v(true), so it is registered when playback is
            // requested.
            if (player != null) player!!.l.a(PlayerListener(this))
            if (player != null) player!!.v(true)

            // If gpuView already holds a player in F, t() is called on it and F is cleared before
            // this player replaces it.
            if (gpuView.F != null) {
                (gpuView.F as y_2?)!!.t()
                gpuView.F = null
            }
            gpuView.F = player
            // gpuView joins the same listener set as PlayerListener, and the player is also stored
            // in gpuView.s.V.
            player!!.l.a(gpuView)
            gpuView.s.V = player
            gpuView.onResume()
            // 启动一个定时器
            progressHandler = ProgressHandler()

            // running is set before the first handleMessage call. That call is made directly with
            // a blank Message, not through the queue. dispose clears running and removes what-0
            // messages.
            progressHandler!!.callback = ProgressCallback(this, 10)
            progressHandler!!.running = true
            progressHandler!!.handleMessage(Message())

            // Follows the same LUT steps as the setFilterMap method call, applied once at
            // construction.
            if (params["filterMap"] != null) {
                var srcPath: String? = null
                var destPath: String? = null
                val map = params["filterMap"] as MutableMap<String, Any?>
                Log.d("VideoProcessing", "VideoProcessing map = $map")
                if (map.containsKey("srcPath") && map.containsKey("destPath")) {
                    srcPath = map["srcPath"] as String?
                    destPath = map["destPath"] as String?
                }
                var lutBitmap: Bitmap? = null
                if (map.containsKey("GPUImageLookupFilter")) {
                    val gpuImageLookupFilter = map["GPUImageLookupFilter"] as MutableMap<String, Any>?
                    lutBitmap = gpuImageLookupFilter!!["lut_bitmap"] as Bitmap?
                    val intensity = (gpuImageLookupFilter["intensity"] as Double?)!!.toFloat()
                    if (lutBitmap == null) {
                        if (gpuImageLookupFilter.containsKey("lut_byte")) {
                            val lutBytes = gpuImageLookupFilter["lut_byte"] as ByteArray?
                            Log.d("VideoProcessing", "lut_byte = " + lutBytes!!.size)
                            lutBitmap = BitmapConverter.decodeBytes(lutBytes)
                        }
                    }
                }

                val filterGroup: v6.f_2
                // With a LUT, the filter is a group holding one h_2. Otherwise it is a plain f_2,
                // which replaces any earlier filter.
                if (lutBitmap != null) {
                    val filterList = ArrayList<v6.h_2?>()

                    // 添加 LUT 滤镜到滤镜链
                    filterList.add(v6.h_2(lutBitmap))

                    filterGroup = v6.g_2(filterList)
                } else filterGroup = v6.f_2()

                gpuView.setGlFilter(filterGroup)
            }
        }
    }

    override fun onInputConnectionUnlocked() {
        Log.d("GpuVideoView", "onInputConnectionUnlocked")
    }

    override fun onFlutterViewAttached(flutterView: View) {
        Log.d("GpuVideoView", "onFlutterViewAttached")
    }

    override fun dispose() {
        // gpuView is paused before the player is touched. player is then set to null, so later
        // method calls fall into the null checks.
        gpuView.onPause()

        if (player != null) player!!.x()
        if (player != null) player!!.t()
        player = null

        if (progressHandler != null) {
            progressHandler!!.running = false
            // removeMessages(0) clears every queued what-0 message on the progress handler.
            progressHandler!!.removeMessages(0)
        }

        Log.d("GpuVideoView", "onDispose")
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
        Utils.logDebug(
            StringBuilder("onMethodCall:onCancel "), if (arguments != null) arguments.toString() else null,
            "GpuVideoView"
        )
    }

    override fun onFlutterViewDetached() {
        Log.d("GpuVideoView", "onFlutterViewDetached")
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        Utils.logDebug(
            StringBuilder("onMethodCall:onListen "), if (arguments != null) arguments.toString() else null,
            "GpuVideoView"
        )
    }

    override fun onInputConnectionLocked() {
        Log.d("GpuVideoView", "onInputConnectionLocked")
    }

    override fun getView(): View {
        return videoViewContainer
    }

    /**
     * Each recognized method replies success once after its branch. An unknown method replies
     * notImplemented and returns early.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result?) {
        Log.d(
            "GpuImageView",
            "onMethodCall3_" + call.method + " " + (if (call.arguments != null) call.arguments.toString() else null)
        )
        if (call.method == "changePosition") {
            // The argument is cast to Int, so any other type throws before a reply is sent.
            val millis = call.arguments as Int
            if (player != null) {
                player!!.a(millis.toLong())
            }
        } else if (call.method == "setFilter") {
            val filterName = call.arguments as String

            var filter: v6.f_2? = null
            // The name is mapped to a filter type and then to its ordinal. Ordinal 23 has no
            // branch and, like any other unmatched value, falls to a plain f_2.
            val filterType = ViewAndStringHelpers.filterTypeOf(filterName)
            when (EnumOrdinals.ordinal(filterType)) {
                0 -> filter = v6.f_2()
                1 -> filter = v6.a_2(0)
                2 -> filter = v6.a_2(1)
                3 -> {
                    val f = v6.b_2(0)
                    // Some presets set field j or k after construction. Presets that share a
                    // constructor differ only by the int passed in.
                    f.j = 0.2f
                    filter = f
                }

                4 -> filter = v6.c_2(0)
                5 -> filter = v6.d_2(0)
                6 -> {
                    val f = v6.b_2(1)
                    f.j = 2.5f
                    filter = f
                }

                7 -> filter = v6.e_2(0)
                8 -> filter = v6.b_2(2)
                // The group lists d_2(4) first and c_2(1) second.
                9 -> filter = v6.g_2(
                    listOf<v6.f_2>(v6.d_2(4), v6.c_2(1))
                )

                10 -> {
                    val f = v6.b_2(3)
                    f.j = 2.0f
                    filter = f
                }

                11 -> filter = v6.a_2(2)
                12 -> filter = v6.d_2(1)
                13 -> filter = v6.e_2(1)
                14 -> {
                    val f = v6.e_2(2)
                    f.k = -0.5f
                    filter = f
                }

                15 -> filter = v6.e_2(3)
                16 -> filter = v6.b_2(4)
                17 -> filter = v6.d_2(2)
                18 -> {
                    // The lookup_sample drawable is decoded again on every call.
                    val lutBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lookup_sample)
                    filter = v6.h_2(lutBitmap)
                }

                19 -> filter = v6.d_2(3)
                20 -> filter = v6.b_2(5)
                21 -> filter = v6.b_2(6)
                22 -> filter = v6.b_2(7)
                24 -> filter = v6.a_2(3)
                25 -> filter = u6.e_2()
                26 -> {
                    val f = v6.a_2(4)
                    f.j = 0.0f
                    filter = f
                }

                27 -> filter = v6.b_2(8)
                28 -> filter = v6.d_2(4)
                29 -> {
                    val f = v6.a_2(5)
                    f.l = 4.0f
                    filter = f
                }

                30 -> filter = v6.b_2(9)
                31 -> filter = v6.i_2()
                32 -> filter = v6.j_2()
                // If the ACV asset cannot be opened, the error is logged and a plain f_2 is used
                // instead.
                33 -> try {
                    filter = v6.l_2(
                        context.assets.open("acv/tone_cuver_sample.acv")
                    )
                } catch (tr: IOException) {
                    Log.e("FilterType", "Error")
                    filter = v6.f_2()
                }

                34 -> filter = v6.m_2()
                35 -> {
                    val f = v6.b_2(10)
                    f.j = 3.0f
                    filter = f
                }

                36 -> filter = v6.c_2(1)
                37 -> filter = v6.n_2(
                    BitmapFactory.decodeResource(context.resources, R.drawable.sample_bitmap)
                )

                38 -> filter = v6.o_2()
                39 -> {
                    val unmappedTemp = 2400.0f
                    // Worked values: (2400 − 5000) × 0.0004 = −1.04 goes into j, and 2 / 100 =
                    // 0.02 goes into k.
                    val mappedTInp = (unmappedTemp - 5000.0) * 0.0004
                    val f = v6.e_2(4)
                    f.j = mappedTInp.toFloat()

                    val unmappedTint = 2.0f
                    val mappedIInp = unmappedTint / 100.0
                    f.k = (mappedIInp.toFloat())
                    filter = f
                }

                40 -> filter = v6.p_2()
                else -> filter = v6.f_2()
            }
            // Replaces whatever filter gpuView had, including one set by setFilterMap.
            gpuView.setGlFilter(filter)
        } else if (call.method == "setFilterMap") {
            var srcPath: String? = null
            var destPath: String? = null
            val map = call.arguments as MutableMap<String, Any?>?
            Log.d("VideoProcessing", "VideoProcessing map = $map")
            // Resolves the LUT the same way as the constructor's filterMap. A map without one
            // resets the view to a plain f_2.
            if (map!!.containsKey("srcPath") && map.containsKey("destPath")) {
                srcPath = map["srcPath"] as String?
                destPath = map["destPath"] as String?
            }
            var lutBitmap: Bitmap? = null
            if (map.containsKey("GPUImageLookupFilter")) {
                val gpuImageLookupFilter = map["GPUImageLookupFilter"] as MutableMap<String, Any>?
                lutBitmap = gpuImageLookupFilter!!["lut_bitmap"] as Bitmap?
                val intensity = (gpuImageLookupFilter["intensity"] as Double?)!!.toFloat()
                if (lutBitmap == null) {
                    if (gpuImageLookupFilter.containsKey("lut_byte")) {
                        val lutBytes = gpuImageLookupFilter["lut_byte"] as ByteArray?
                        Log.d("VideoProcessing", "lut_byte = " + lutBytes!!.size)
                        lutBitmap = BitmapConverter.decodeBytes(lutBytes)
                    }
                }
            }

            val filterGroup: v6.f_2
            if (lutBitmap != null) {
                val filterList = ArrayList<v6.h_2?>()

                // 添加 LUT 滤镜到滤镜链
                filterList.add(v6.h_2(lutBitmap))

                filterGroup = v6.g_2(filterList)
            } else filterGroup = v6.f_2()

            gpuView.setGlFilter(filterGroup)
        } else if (call.method == "stopVideo") {
            // stopVideo, pauseVideo and playVideo do nothing but reply success when player is
            // null.
            if (player != null) {
                player!!.x()
            }
        } else if (call.method == "pauseVideo") {
            if (player != null) {
                player!!.v(false)
            }
        } else if (call.method == "playVideo") {
            if (player != null) {
                player!!.v(true)
            }
        } else {
            result!!.notImplemented()
            return
        }
        // Reached by every recognized branch, including those that changed nothing.
        result!!.success("success")
    }
}
