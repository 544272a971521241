package tasks;

import com.example.agc.AgcPlugin;
import io.flutter.plugin.common.MethodChannel;

/** Posted to the main looper by runLutImage: reports the final image path (replyLutPath). */
public final class LutPathTask implements Runnable {
    private final AgcPlugin plugin;
    private final String path;
    private final MethodChannel.Result result;

    public LutPathTask(AgcPlugin plugin, String path, MethodChannel.Result result) {
        this.plugin = plugin;
        this.path = path;
        this.result = result;
    }

    @Override
    public void run() {
        AgcPlugin.replyLutPath(plugin, result, path);
    }
}
