package tasks;

import android.util.Log;
import com.example.agc.AgcPlugin;
import composer.VideoComposer;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Hears the video composer for gpuMp4Composer and posts to the plugin's main-looper handler: each
 * progress as the event {action: video_progress, progress}, completion as progress 1.0 and then
 * the output path on the Result, a failure as error "-1" on the Result.
 */
public final class Mp4Callback implements VideoComposer.Listener {
    private final AgcPlugin plugin;
    private final MethodChannel.Result result;

    public Mp4Callback(AgcPlugin plugin, MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void onProgress(double progress) {
        Log.d("AgcPlugin", "processVideo onProgress " + progress);
        plugin.getMHandler().post(() -> sendProgress(progress));
    }

    @Override
    public void onCompleted(String destPath) {
        plugin.getMHandler().post(() -> {
            sendProgress(1.0);
            result.success(destPath);
        });
    }

    @Override
    public void onFailed(Exception e) {
        Log.d("AgcPlugin", "processVideo onFailure " + e);
        plugin.getMHandler().post(() -> result.error("-1", e.toString(), null));
    }

    private void sendProgress(double progress) {
        EventChannel.EventSink sink = plugin.getMEventChannel();
        if (sink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("action", "video_progress");
            event.put("progress", progress);
            sink.success(event);
        }
    }
}
