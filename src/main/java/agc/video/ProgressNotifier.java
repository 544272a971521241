package agc.video;

import channels.EventEmitter;

import maps.MapUtils;

import pairs.KeyValue;

public final class ProgressNotifier implements Runnable {

    public final AgcFlutterPlugin plugin;
    public final float progress;
    
    public ProgressNotifier(AgcFlutterPlugin plugin, float progress) {
        this.plugin = plugin;
        this.progress = progress;
    }

    @Override
    public void run() {
        EventEmitter eventSink = plugin.eventSink;
        // With no event sink, the update is dropped silently and no error is raised.
        if (eventSink != null) {
            eventSink.send(MapUtils.mapOf(new KeyValue("action", "video_progress"), new KeyValue("progress", progress)));
        }
    }

};
