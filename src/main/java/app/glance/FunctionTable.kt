/*
 * A single Function1 whose behaviour is chosen by kind. invoke switches on kind, and some cases
 * hand off to matches, transfer, measure or consume, which switch on the same kind again, so a
 * helper's result depends on the kind the instance was built with. The cases cover type tests on
 * elements, a pair of mirrored numeric curves, parcel readers, entry and sort-order formatting,
 * and a rewrite of an element into a box with an optional overlay. The companion holds shared
 * instances, and case 15 passes three of them to its modifier checks.
 */
package app.glance

import android.content.Context
import android.os.Parcel
import android.util.Log
import c1.m_2
import c1.n_2
import f1.f1_2
import app.popup.s0_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import mh.r_2

class FunctionTable(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 12 accepts every element, while 16, 18 and any unlisted kind always answer false.
     */
    fun matches(element: q1.g_2): Boolean {
        return when (kind) {
            12 -> true
            13 -> element is r1.a_2
            14 -> element is w1.e_2 || element is w1.c_2 || element is s1.c_2
            16 -> false
            17 -> element is r1.a_2
            else -> false
        }
    }

    override fun invoke(input: Any?): Any? {
        return when(kind) {
            // Kinds 0 and 1 only check the argument's type; a wrong type throws
            // ClassCastException.
            0 -> {
                input as b0.g_2
                Unit
            }
            1 -> {
                input as b0.g_2
                Unit
            }
            // Any Number is accepted and widened to Double; kind 4 comes back unchanged from
            // transfer.
            2 -> transfer((input as Number).toDouble())
            3 -> transfer((input as Number).toDouble())
            4 -> transfer((input as Number).toDouble())
            5 -> m_2(input as Parcel)
            6 -> n_2(input as Parcel)
            7 -> {
                val file = input as File
                // The path is resolved through canonicalFile before use, and that call can throw
                // IOException.
                val absolutePath = file.canonicalFile.absolutePath
                f1_2(absolutePath)
            }
            8 -> {
                input as Context
                // The Context is not read; every input yields the same r_2.s.
                r_2.s
            }
            9 -> {
                val input = input as Map.Entry<*, *>
                val value = input.value
                // Byte arrays are joined element by element, so a key whose a is "x" with bytes 1
                // and 2 gives "  x = [1, 2]"; other values use toString.
                val text = if (value is ByteArray) {
                    value.joinToString(prefix = "[", postfix = "]")
                } else {
                    input.value.toString()
                }
                "  " + (input.key as j1.e_2).a + " = " + text
            }
            10 -> {
                input as d0.b_2
                // The d0.b_2 argument is ignored; both kinds measure the packed value 0L.
                measure(0L)
            }
            11 -> {
                input as d0.b_2
                measure(0L)
            }
            12 -> matches(input as q1.g_2)
            13 -> matches(input as q1.g_2)
            14 -> matches(input as q1.g_2)
            15 -> {
                var element = input as q1.c_2
                // Only elements that are not s1.e_2 and whose modifier's b accepts s1.n_2(element)
                // are rewritten; all others are returned unchanged.
                if (element !is s1.e_2 && element.b().b(s1.n_2(element))) {
                    val actions = ArrayList<Any?>()
                    val modifiers = ArrayList<Any?>()
                    val modifier = element.b()
                    val found = modifier.b(actionWrapResolver)
                    val empty = q1.f_2.b
                    // Without a match for actionWrapResolver the whole modifier stays as the
                    // remainder and first is null.
                    val extracted = if (found) {
                        modifier.a(Pair(null, empty), u.d_2.K) as Pair<*, *>
                    } else {
                        Pair(null, modifier)
                    }
                    ab.c_2.q(extracted.first)
                    val remaining = extracted.second as q1.h_2
                    // A result of 2 from remaining.a(0, u.d_2.M) logs the warning; 0 or 1 does
                    // not.
                    if ((remaining.a(0, u.d_2.M) as Number).toInt() > 1) {
                        Log.w("GlanceAppWidget",
                                "More than one clickable defined on the same GlanceModifier, only the last one will be used.")
                    }
                    val clickable = if (remaining.b(actionUnwrapResolver)) {
                        remaining.a(Pair(null, empty), u.d_2.L) as Pair<*, *>
                    } else {
                        Pair(null, remaining)
                    }
                    val action = clickable.first as r1.a_2?
                    val rest = clickable.second as q1.h_2
                    actions.add(action)
                    val overlay: q1.d_2?
                    if (action != null) {
                        val content = q1.a_2()
                        overlay = q1.d_2()
                        overlay.a = w1.e_2().c(w1.c_2())
                        overlay.b = content
                    } else {
                        overlay = null
                    }
                    val split = if (rest.b(delayedIterate)) {
                        rest.a(s1.f_2(null, 3), u.d_2.J) as s1.f_2
                    } else {
                        s1.f_2(rest, 1)
                    }
                    // actions ends with exactly two entries, the clickable action and then
                    // split.a, and either may be null.
                    actions.add(split.a)
                    val fill = w1.e_2()
                    modifiers.add(split.b.c(fill).c(w1.c_2()))
                    val box = w1.b_2()
                    box.b = rc.r_2.j(actions)
                    val children = box.a
                    // The element is handed the modifiers list and placed first among the box's
                    // children, and the box becomes the returned value.
                    element.a(rc.r_2.j(modifiers))
                    children.add(element)
                    if (overlay != null) {
                        children.add(overlay)
                    }
                    element = box
                }
                element
            }
            16 -> matches(input as q1.g_2)
            17 -> matches(input as q1.g_2)
            18 -> matches(input as q1.g_2)
            19 -> input as r1.c_2
            20 -> input as r1.c_2
            21 -> input as q4.n_2
            22 -> {
                consume(input as String)
                "?"
            }
            23 -> {
                val input = input as l8.g_2
                // An l8.g_2 whose a is "date" and b is false gives "date desc".
                val direction = if (input.b) "asc" else "desc"
                "${input.a} $direction"
            }
            24 -> {
                val input = input as Map<*, *>
                // A missing or non-String column, or a missing isAsc, makes the cast throw;
                // {column=size, isAsc=true} gives "size ASC".
                val column = input["column"] as String
                val isAsc = input["isAsc"] as Boolean
                StringBuilder().append(column).append(' ').append(if (isAsc) "ASC" else "DESC").toString()
            }
            25 -> {
                consume(input as String)
                "?"
            }
            26 -> {
                consume(input as String)
                "?"
            }
            27 -> {
                consume(input as String)
                "?"
            }
            // toInt truncates, so 3.7 is passed as 3.
            28 -> s0_2.g("media_type = ", (input as Number).toInt())
            else -> {
                // Kind 29 and any unlisted kind end here; a non-map input throws
                // ClassCastException.
                val input = input as ConcurrentHashMap<*, *>
                input.clear()
                Unit
            }
        }
    }

    /**
     * Kinds 2 and 3 are mirrored piecewise curves. Kind 2 sends 0.001, below its threshold, to
     * 0.001 / 0.0774 ≈ 0.0129, and kind 3 sends 0.0129 back to about 0.001. copySign keeps the
     * input's sign, so -0.001 maps to about -0.0129.
     */
    fun transfer(value: Double): Double {
        return when (kind) {
            2 -> {
                val magnitude = if (value < 0.0) -value else value
                Math.copySign(
                    if (magnitude >= 0.0031308049535603718) {
                        (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    } else {
                        magnitude / 0.07739938080495357
                    },
                    value
                )
            }
            3 -> {
                val magnitude = if (value < 0.0) -value else value
                Math.copySign(
                    if (magnitude >= 0.04045) {
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    } else {
                        0.07739938080495357 * magnitude
                    },
                    value
                )
            }
            else -> value
        }
    }

    // Only the non-null check of the argument happens here.
    fun consume(value: String) {
    }

    /**
     * Kind 10 multiplies d0.b_2.a by d0.b_2.b of the packed value; every other kind returns
     * d0.b_2.b alone.
     */
    fun measure(packed: Long): Float {
        return when (kind) {
            10 -> {
                val factor = d0.b_2.b(packed)
                d0.b_2.a(packed) * factor
            }
            else -> d0.b_2.b(packed)
        }
    }

    /**
     * Case 15 passes kinds 14, 16 and 17 to its modifiers' b checks, and kind 29 clears a
     * ConcurrentHashMap when invoked.
     */
    companion object {
        @JvmField val parcelableCreator = FunctionTable(5)
        @JvmField val parcelableCreatorRaw = FunctionTable(6)
        @JvmField val fileKeyFactory2 = FunctionTable(8)
        @JvmField val rowEntryFormatter = FunctionTable(9)
        @JvmField val delayedIterate = FunctionTable(14)
        @JvmField val actionWrapResolver = FunctionTable(16)
        @JvmField val actionUnwrapResolver = FunctionTable(17)
        @JvmField val actionWrapResolver3 = FunctionTable(21)
        @JvmField val passthroughA = FunctionTable(22)
        @JvmField val passthroughB = FunctionTable(23)
        @JvmField val passthroughC = FunctionTable(24)
        @JvmField val passthroughD = FunctionTable(25)
        @JvmField val passthroughE = FunctionTable(26)
        @JvmField val passthroughF = FunctionTable(27)
        @JvmField val passthroughG = FunctionTable(28)
        @JvmField val passthroughH = FunctionTable(29)
    }
}
