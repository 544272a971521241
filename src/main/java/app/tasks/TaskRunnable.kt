/*
 * Runs one of many small deferred actions, chosen by the integer kind. Each branch casts payload
 * and extra to the types it expects, so a caller must pair kind with matching argument types or
 * run() throws ClassCastException. The branches cover fragment strict-mode penalties, routing
 * errors into consumers, timeline and position bookkeeping, filter and surface swaps on a render
 * stream, Flutter result delivery, and an image re-encode job whose arguments arrive as a
 * positional list. No state is shared between branches, and each one changes only the objects it
 * is handed.
 */
package app.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.c2_2
import androidx.fragment.app.e2_2
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Assertions
import app.tasks.i0_2
import app.tasks.t_2
import com.google.common.collect.q0_2
import f2.d1_2
import f2.f1_2
import f2.n1_2
import app.popup.n0_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Random
import kotlin.jvm.internal.Ref
import m2.c1_2
import n2.t0_2
import n2.v0_2
import n2.x0_2
import r2.o0_2
import u3.a1_2
import u3.g1
import u3.i1_2
import u3.j1_2

/**
 * The kind value selects the branch in run(), and payload and extra are cast only when run()
 * executes. Kinds 4, 5 and 20, and any value outside 0..28, have no branch of their own and fall
 * into the else branch, which expects payload to be a b8.c_2 and extra to be a Context.
 */
class TaskRunnable(val payload: Any?, val kind: Int, val extra: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = payload as t_2
                val dispatcher = extra as i0_2
                t_2.`_access$addObserverForBackInvoker`(activity, dispatcher)
            }

            1 -> {
                val controller = payload as n0_2
                val action = extra as Runnable
                // The finally block calls controller.a() even when action throws. The exception
                // still propagates after that call.
                try {
                    action.run()
                } finally {
                    controller.a()
                }
            }

            2 -> {
                val installer = payload as e.j_2
                val typeface = extra as Typeface
                installer.i(typeface)
            }

            3 -> {
                val operations: e2_2 = payload as androidx.fragment.app.p_2
                val opState = extra as c2_2
                operations.a(opState)
            }

            6 -> {
                val tag = payload as String
                val violation = extra as Violation
                // The violation is logged first, so it reaches logcat even though the throw that
                // follows ends run() on this thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }

            7 -> {
                val playerObj = payload as i2.u_2
                val callback = extra as t2.g_2
                // Reads b while holding the monitor of playerObj.e, which orders the read after
                // any writer that synchronizes on the same object. The callback is then invoked
                // outside the lock.
                val snapshotDurationUs = synchronized(playerObj.e) {
                    playerObj.b
                }
                callback.a(snapshotDurationUs)
            }

            8 -> {
                val task = payload as m2.a_2
                val error = extra as Exception
                // Branches 8 and 9 differ only in the task type and the field used, and both
                // convert the raw exception with n1_2.a before passing it on.
                task.d.c(n1_2.a(error))
            }

            9 -> {
                val task = payload as m2.x_2
                val error = extra as InterruptedException
                task.g.c(n1_2.a(error))
            }

            10 -> {
                val task = payload as m2.x_2
                val nativeManager = extra as s7.a_2
                val errorCode = nativeManager.F
                task.g.d()
            }

            11 -> {
                val task = payload as m2.e0_2
                val remover = extra as i2.x_2
                val errorCode = remover.a
                task.l.i(errorCode, remover.b)
            }

            12 -> {
                val task = payload as m2.e0_2
                val error = extra as i2.j_2
                task.l.c(n1_2.a(error))
            }

            13 -> {
                val effect = payload as i1_2
                val error = extra as InterruptedException
                val callback = effect.J
                // Branches 13, 14 and 15 all send a u3.f0_2 with code 5001 and the same message.
                // They differ in how the error value is obtained and in the path used to reach the
                // consumer.
                val reason = n1_2.a(error)
                (callback.G as i2.c_2).accept(
                    u3.f0_2(
                        5001,
                        "Video frame processing error",
                        reason
                    )
                )
            }

            14 -> {
                val effect = payload as i1_2
                val error = extra as Exception
                // An error that is already an n1_2 is passed through unchanged, while any other
                // exception is converted with n1_2.a.
                val reason = error as? n1_2 ?: n1_2.a(error)
                (effect.J.G as i2.c_2).accept(
                    u3.f0_2(
                        5001,
                        "Video frame processing error",
                        reason
                    )
                )
            }

            15 -> {
                val listener = payload as c1_2
                val error = extra as n1_2
                ((listener.G as j1_2).I.G as i2.c_2).accept(
                    u3.f0_2(
                        5001,
                        "Video frame processing error",
                        error
                    )
                )
            }

            16 -> {
                val harness = payload as n2.z_2
                val notification = extra as n2.b0_2
                // B counts pending work; notification.c is subtracted, and state is published only
                // when B reaches zero. For example, B = 3 with c = 2 leaves 1 and nothing is
                // emitted, and a later notification with c = 1 brings it to 0 and publishes.
                harness.B -= notification.c
                // C and D are kept across notifications until D is cleared below, so a flag raised
                // by an earlier partial notification is still reported once B hits zero.
                if (notification.d) {
                    harness.C = notification.e
                    harness.D = true
                }
                if (notification.f) {
                    harness.E = notification.g
                }
                if (harness.B == 0) {
                    val timeline = (notification.h as t0_2).a
                    // U and V are reset to -1 and 0 only when harness.T.a.r() is false and the new
                    // timeline.r() is true.
                    if (!harness.T.a.r() && timeline.r()) {
                        harness.U = -1
                        harness.V = 0L
                    }
                    if (!timeline.r()) {
                        val timelines = Arrays.asList(*(timeline as x0_2).O)
                        // The number of child timelines in O must equal the size of harness.n.
                        // Otherwise checkState throws IllegalStateException before any element is
                        // assigned.
                        Assertions.checkState(timelines.size == harness.n.size)
                        for (index in 0 until timelines.size) {
                            (harness.n[index] as n2.y_2).b = timelines[index] as f1_2
                        }
                    }
                    val positionChanged: Boolean
                    val positionUs: Long
                    if (harness.D) {
                        // The position counts as changed when the new b differs from T.b or when d
                        // differs from T.r.
                        positionChanged = !(notification.h as t0_2).b.equals(harness.T.b) || (notification.h as t0_2).d != harness.T.r
                        positionUs = if (positionChanged) {
                            if (!timeline.r() && !(notification.h as t0_2).b.b()) {
                                val info = notification.h as t0_2
                                val period: d1_2 = harness.m
                                timeline.i(info.b.a, period)
                                info.d + period.I
                            } else {
                                (notification.h as t0_2).d
                            }
                        } else {
                            C.TIME_UNSET
                        }
                    } else {
                        positionUs = C.TIME_UNSET
                        positionChanged = false
                    }
                    // D is cleared before s() is called, so the next batch starts without a
                    // pending flag.
                    harness.D = false
                    harness.s(
                        notification.h as t0_2,
                        1,
                        harness.E,
                        positionChanged,
                        harness.C,
                        positionUs
                    )
                }
            }

            17 -> {
                val playerImpl = payload as n2.e0_2
                val message = extra as v0_2
                try {
                    // The empty synchronized block acquires and releases the monitor of message,
                    // which orders this thread after any code that held that lock.
                    synchronized(message) {
                    }
                    try {
                        message.a.a(message.d, message.e)
                    } finally {
                        // b(true) runs whether or not delivery throws.
                        message.b(true)
                    }
                } catch (error: n2.j_2) {
                    com.google.android.exoplayer2.util.Log.e(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        error
                    )
                    // Only n2.j_2 is caught, logged and rethrown wrapped in RuntimeException.
                    // Other exceptions propagate unchanged.
                    throw RuntimeException(error)
                }
            }

            18 -> {
                val data = payload as p2.h_2
                val type = extra as f2.u_2
                val session = data.H
                // data.F is assigned and data added to session.n only when session.p is non-zero
                // and data.G is false. In that case session.t must be non-null, or the !! throws
                // NullPointerException.
                if (session.p != 0 && !data.G) {
                    data.F = session.f(session.t!!, data.s, type, false)
                    session.n.add(data)
                }
            }

            19 -> {
                val switch = payload as o0_2
                val timeBase = extra as u2.b0_2
                // d0 takes timeBase only when W is null; otherwise it becomes a u2.u_2 holding
                // TIME_UNSET.
                switch.d0 = if (switch.W == null) {
                    timeBase
                } else {
                    u2.u_2(C.TIME_UNSET)
                }
                // When timeBase reports an unset a() but e0 already holds a value, d0 is wrapped
                // by r2.j0_2. e0 is then re-read from whichever d0 results.
                if (timeBase.a() == C.TIME_UNSET && switch.e0 != C.TIME_UNSET) {
                    switch.d0 = r2.j0_2(switch, switch.d0)
                }
                switch.e0 = switch.d0.a()
                // f0 is true only when k0 is false and timeBase.a() is unset, and g0 is 7 in that
                // case and 1 otherwise.
                val lengthUnknown = !switch.k0 && timeBase.a() == C.TIME_UNSET
                switch.f0 = lengthUnknown
                switch.g0 = if (lengthUnknown) 7 else 1
                switch.K.t(switch.e0, timeBase.d(), switch.f0)
                // w() is called only while a0 is false.
                if (!switch.a0) {
                    switch.w()
                }
            }

            21 -> {
                val items = payload as s7.l_2
                val event = extra as a1_2
                (items.b as i0.e_2).l(
                    -1,
                    o2.i_2(items, 10, event)
                )
            }

            22 -> {
                val frame = payload as g1
                val renderer = extra as q0_2
                renderer.n0()
                val batch = frame.e
                val drawable = batch.G as u3.g0
                val card = batch.H as u3.c1_2
                // card.c is cleared before the work is posted through card.a.j, and before
                // card.a.g() is called.
                card.c = null
                card.a.j(
                    -1,
                    m0.g_2(
                        batch,
                        8
                    )
                )
                (batch.H as u3.c1_2).a.g()
            }

            23 -> {
                val status = payload as ProfileInstallerInitializer
                val handle = extra as Context
                val handler: Handler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Handler.createAsync(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
                // Math.max(1000, 1) is 1000, so nextInt falls in 0..999 and the post is delayed
                // between 5000 and 5999 milliseconds.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(w3.d_2(handle, 0), (nextInt + 5000).toLong())
            }

            24 -> {
                val client = payload as t4.p_2
                val block = extra as q4.l_2
                client.c.accept(block)
            }

            25 -> {
                val stream = payload as w6.a_2
                val filter = extra as v6.f_2
                val current: v6.f_2? = stream.R
                // The current filter is released with d() before it is replaced. If it is a
                // v6.h_2, its bitmap is recycled and cleared unless it is null or already
                // recycled.
                if (current != null) {
                    current.d()
                    val previous: v6.f_2? = stream.R
                    if (previous is v6.h_2) {
                        val bitmap: Bitmap? = previous.j
                        if (bitmap != null && !bitmap.isRecycled()) {
                            previous.j.recycle()
                            previous.j = null
                        }
                    }
                    stream.R = null
                }
                // R and S are set before requestRender(), so the requested render sees the new
                // filter.
                stream.R = filter
                stream.S = true
                stream.T.requestRender()
            }

            26 -> {
                val stream = payload as w6.a_2
                // The as? cast turns a null or non-Surface extra into null, which then takes the
                // null-surface path.
                val surface = extra as? Surface
                val player: h9.y_2 = stream.V as h9.y_2
                player.D()
                player.w(surface)
                // A null surface passes 0 for both sizes to s(), and a non-null one passes -1.
                val size = if (surface == null) 0 else -1
                player.s(size, size)
            }

            27 -> {
                val call = payload as io.flutter.plugin.common.MethodChannel.Result
                val state = extra as Ref.ObjectRef<*>
                call.success(state.element)
            }

            28 -> {
                val state = payload as Ref.ObjectRef<*>
                val view = extra as app.gpu.GpuImageView
                val hashMap = LinkedHashMap<String, Any?>()
                hashMap.put("action", "histogram")
                hashMap.put("data", state.element)
                val sink = view.eventSink
                // Nothing is sent when eventSink is null.
                sink?.success(hashMap)
            }

            else -> {
                val sequence = payload as b8.c_2
                val context = extra as Context
                // Arguments are read by position: bytes, width, height, quality, rotate,
                // autoRotate, formatIndex, keepExif, sampleSize. A shorter list or a wrong element
                // type throws here, before sequence.a is ever called.
                val args = sequence.e.arguments as List<*>
                val bytes = args[0] as ByteArray
                val width = args[1] as Int
                val height = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoRotate = args[5] as Boolean
                val formatIndex = args[6] as Int
                val keepExif = args[7] as Boolean
                val sampleSize = args[8] as Int
                val rotation =
                    if (autoRotate) {
                        // Any exception while reading EXIF gives a rotation of 0 instead of ending
                        // the job.
                        try {
                            ExifInterface(ByteArrayInputStream(bytes)).rotationDegrees
                        } catch (error: Exception) {
                            0
                        }
                    } else {
                        0
                    }
                // Target dimensions are swapped when the image is rotated by 90 or 270 degrees
                val targetWidth: Int
                val targetHeight: Int
                // For example, width 1080 and height 1920 with an EXIF rotation of 90 give
                // targetWidth 1920 and targetHeight 1080.
                if (rotation == 90 || rotation == 270) {
                    targetWidth = height
                    targetHeight = width
                } else {
                    targetWidth = width
                    targetHeight = height
                }
                // An index with no entry in d8.a_2.a gives null, and sequence.a then receives
                // null.
                val format = d8.a_2.a.get(formatIndex) as e8.a_2?
                if (format == null) {
                    i7.j_2.H("No support format.")
                    sequence.a(null)
                } else {
                    // The requested rotate is added to the EXIF rotation without normalizing, so
                    // 270 plus 180 is passed as 450.
                    val totalRotation = rotate + rotation
                    val output = ByteArrayOutputStream()
                    try {
                        format.b(
                            context,
                            bytes,
                            output,
                            targetWidth,
                            targetHeight,
                            quality,
                            totalRotation,
                            keepExif,
                            sampleSize
                        )
                        // sequence.a receives the encoded bytes on success and null on any
                        // exception. Whether the stack trace is printed depends on a8.a_2.G.
                        sequence.a(output.toByteArray())
                    } catch (error: Exception) {
                        if (a8.a_2.G) {
                            error.printStackTrace()
                        }
                        sequence.a(null)
                    } finally {
                        // output is closed on both the success and the failure path.
                        output.close()
                    }
                }
            }
        }
    }
}
