package app.gpu

import h9.y_2

/**
 * Passes each change of the video view's player to Dart over the view's event sink, as
 * {action: player_state, event: what changed (the player's event code), state: the playback state
 * (1 idle, 2 buffering, 3 ready, 4 ended), playWhenReady}. Nothing is sent while no one listens.
 */
class PlayerListener(private val view: GpuVideoView) : y_2.Listener {
    override fun onEvent(event: Int) {
        val player = view.player ?: return
        view.eventSink?.success(
            mapOf("action" to "player_state", "event" to event, "state" to player.Y.e, "playWhenReady" to player.m())
        )
    }
}
