/*
 * A single Function1 whose tag selects what invoke does with its argument and with the receiver
 * captured at construction. Several tags pass the argument on to dispatch or handleFailure, which
 * switch on the same tag, so the receiver's expected type changes with the tag.
 */
package app.glance

import android.os.Build
import android.os.Handler
import android.view.View
import f1.i1_2
import f1.r0_2
import f1.u0_2
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import mh.p_2
import we.u_2
import x0.k0_2
import x0.v0_2

class LambdaWrapper(val receiver: Any?, val tag: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(it: Any?): Any? {
		return when (tag) {
			0 -> run { dispatch(it); Unit }
			1 -> run { handleFailure(it as Throwable?); Unit }
			2 -> run {
			    it as Map.Entry<*, *>
			    val map = receiver as Collection<*>
			    val view = it.value as View
			    // static read kept for its class-initialization side effect
			    v0_2.a
			    p_2.y(map, k0_2.k(view))
			}
			3 -> run {
			    it as r1.c_2
			    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			        fi.h_2.n0(Collections.unmodifiableMap((it as r1.d_2).a))
			        ab.c_2.q(receiver)
			        throw NullPointerException()
			    }
			    it
			}
			4 -> run { dispatch(it); Unit }
			5 -> run { handleFailure(it as Throwable?); Unit }
			6 -> run { handleFailure(it as Throwable?); Unit }
			7 -> run {
			    val map = it as ConcurrentHashMap<*, *>
			    for (value in map.values) {
			        val observer = value as u_2
			        val binding = receiver as og.a_2
			        u_2.J.k(binding.b, observer.F)
			        binding.a.contentResolver.unregisterContentObserver(observer.I)
			    }
			    Unit
			}
			8 -> run {
			    // The work is posted to owner.F's Handler, so it runs later on that handler's
			    // thread rather than inside invoke.
			    val gain = (it as Number).toDouble()
			    val owner = receiver as dc.g_2
			    (owner.F as Handler).post(mf.c_2(owner, gain))
			    Unit
			}
			// A collection that contains itself prints as "(this Collection)" instead of recursing
			// into its own toString.
			9 -> run { if (it === (receiver as mh.a_2)) "(this Collection)" else it.toString() }
			10 -> run {
			    it as Map.Entry<*, *>
			    mh.e_2.a(receiver as mh.e_2, it)
			}
			11 -> run { (receiver as () -> Any?).invoke() }
			12 -> run { gi.i_2.c0(receiver as CharSequence, it as di.c_2) }
			13 -> run { handleFailure(it as Throwable?); Unit }
			else -> run { handleFailure(it as Throwable?); Unit }
		}
	}

	/**
	 * Tag 0 calls each function of the receiver list in index order with the value, and an
	 * exception stops the rest. Tag 4 calls o(Unit) on a ki.g_2 receiver.
	 */
	fun dispatch(value: Any?) {
		when (tag) {
			0 -> {
				val list = receiver as List<Any?>
				var i = 0
				val n = list.size
				while (i < n) { (list[i] as Function1<Any?, Any?>).invoke(value); i++ }
			}
			else -> {
				val view = receiver as ki.g_2
				view.o(Unit)
			}
		}
	}

	fun handleFailure(error: Throwable?) {
		when (tag) {
			1 -> {
				val state = receiver as r0_2
				if (error != null) state.h.r(u0_2(error))
				if (state.j.a()) (state.j.getValue() as i1_2).close()
			}
			5 -> {
				receiver as x1.g_2
				throw NullPointerException()
			}
			6 -> {
				val request = receiver as w4.p_2
				// A null error requires the future to be done already, otherwise
				// IllegalArgumentException; CancellationException cancels it with interruption;
				// any other error goes to j, using its cause when present.
				if (error == null) {
					require(request.s.isDone)
				} else if (error is CancellationException) {
					request.s.cancel(true)
				} else {
					request.s.j(error.cause ?: error)
				}
			}
			13 -> {
				val view = receiver as ii.g_2
				view.k(Unit)
			}
			else -> {
				val binding = receiver as pi.h_2
				binding.b()
			}
		}
	}
}
