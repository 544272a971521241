/*
 * Lets a worker thread run one of four AgcPlugin watermark runners as a plain Runnable. The fields
 * captured at construction go unchanged to the static runner that code selects.
 */
package tasks;

import com.example.agc.AgcPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;

/** Runs, on a worker thread, the AgcPlugin runner that code stands for (0 to 3). */
public final class DrawTask implements Runnable {
    private final Ref.ObjectRef<Object> args;
    private final AgcPlugin plugin;
    private final MethodChannel.Result result;
    private final int code;

    public DrawTask(Ref.ObjectRef<Object> args, AgcPlugin plugin, MethodChannel.Result result, int code) {
        this.args = args;
        this.plugin = plugin;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            // These codes are local to this class: code 0 here is runWatermarkV2, while in
            // PluginTask code 0 is replyWatermarkV4.
            case 0: AgcPlugin.runWatermarkV2(plugin, args, result); break;
            case 1: AgcPlugin.runWatermarkV10Bitmap(plugin, args, result); break;
            case 2: AgcPlugin.runWatermarkV11Bitmap(plugin, args, result); break;
            case 3: AgcPlugin.runWatermarkV12Bitmap(plugin, args, result); break;
            // Any code outside 0 to 3 does nothing, and result is not answered here, so no reply
            // reaches Dart from this task.
            default: break;
        }
    }
}
