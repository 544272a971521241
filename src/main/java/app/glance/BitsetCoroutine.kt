/*
 * Builds a suspend block that calls b with each element of H, then with G plus each set bit index
 * of F, then with G + 64 plus each set bit index of s.
 */
package app.glance

internal fun BitsetCoroutine(__owner: b0.g_2): suspend fi.f_2.() -> Unit = {
    __owner.H?.forEach { b(it) }
    var lowBits = __owner.F
    for(i in 0 until 64) {
        if (((lowBits shr i) and 1L) != 0L) {
            b(__owner.G + i)
        }
    }
    var highBits = __owner.s
    if (highBits == 0L) {
        return@BitsetCoroutine
    } else {
        for(i in 0 until 64) {
            if (((highBits shr i) and 1L) != 0L) {
                b(i + 64 + __owner.G)
            }
        }
    }
}
