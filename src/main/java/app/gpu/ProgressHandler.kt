package app.gpu

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The video view's progress timer on the main looper: while running, each message runs callback
 * and queues message 0 again after INTERVAL_MS. Clearing running and removing message 0 stops it.
 */
class ProgressHandler : Handler(Looper.getMainLooper()) {
    var callback: Runnable? = null
    var running = false

    override fun handleMessage(msg: Message) {
        if (!running) return
        callback?.run()
        sendEmptyMessageDelayed(0, INTERVAL_MS)
    }

    companion object {
        const val INTERVAL_MS = 100L
    }
}
