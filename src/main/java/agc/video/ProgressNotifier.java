/*
 * Runnable that, when run, sends one map event with action video_progress and the stored progress
 * to the plugin's event sink as it is at that moment.
 */
package agc.video;

import io.flutter.plugin.common.EventChannel.EventSink;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ProgressNotifier implements Runnable {

    public final AgcFlutterPlugin plugin;
    public final float progress;
    
    public ProgressNotifier(AgcFlutterPlugin plugin, float progress) {
        this.plugin = plugin;
        this.progress = progress;
    }

    @Override
    public void run() {
        EventSink eventSink = plugin.eventSink;
        // A null sink drops the update; nothing is retried.
        if (eventSink != null) {
            eventSink.success(MapsKt.mapOf(new Pair("action", "video_progress"), new Pair("progress", progress)));
        }
    }

}
