package app.callbacks

import app.gpu.GpuVideoView

/**
 * The video view's progress report: sends the player's position and duration (ms) to Dart over the
 * view's event sink, as {action: progress, position, duration}. Nothing is sent without a player or
 * while no one listens. kind is which of the app's merged callbacks this is; 10 is this one, the
 * only one made here.
 */
class ProgressCallback(private val view: GpuVideoView, kind: Int) : Runnable {
    override fun run() {
        val player = view.player ?: return
        view.eventSink?.success(
            mapOf("action" to "progress", "position" to player.currentPosition, "duration" to player.duration)
        )
    }
}
