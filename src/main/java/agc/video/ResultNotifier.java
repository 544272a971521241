/*
 * Runnable that answers a pending method-channel result and, if the plugin has an event sink,
 * first emits a matching event. Which constructor is called picks the mode, so the argument order
 * matters: (plugin, path, result) gives 0, and (plugin, result, path) gives 1.
 */
package agc.video;

import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.MethodChannel.Result;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class ResultNotifier implements Runnable{

    // 0: reports the LUT path; 1: reports finished progress and returns the path
    public final int mode;
    public final AgcFlutterPlugin plugin;
    public final String path;
    public final Result result;

    public ResultNotifier(AgcFlutterPlugin plugin,String path,Result result) {
        this.mode = 0;
        this.path = path;
        this.plugin = plugin;
        this.result = result;
    }

    public ResultNotifier(AgcFlutterPlugin plugin,Result result,String path) {
        this.mode = 1;
        this.plugin = plugin;
        this.result = result;
        this.path = path;
    }

    @Override
    public void run() {
        EventSink eventSink = plugin.eventSink;
        switch (mode) {
            case 0:
                if (eventSink != null) {
                    // Mode 0 sends a plain string prefixed lut_path:, not a map.
                    eventSink.success("lut_path:" + this.path);
                }
                this.result.success("success");
                return;
            default:
                if (eventSink != null) {
                    // Progress is forced to 1.0 to mark completion.
                    eventSink.success(MapsKt.mapOf(new Pair("action", "video_progress"), new Pair("progress", 1.0)));
                }
                // The result is answered even with a null sink, so the caller still gets the path.
                this.result.success(this.path);
                return;
        }
    }
}
