/*
 * Dispatches one AgcPlugin companion function chosen by an int code, passing it the plugin, the
 * shared argument Ref and the Result given at construction. The same class serves both halves of a
 * request. A start task built with a code is handed to a worker thread. The runner there builds
 * another PluginTask with a reply code and the same Ref, and posts it to the main looper, where
 * the Result can be answered.
 */
package tasks;

import com.example.agc.AgcPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;

/**
 * Runs the AgcPlugin companion function that code stands for: a start (1 to 10, 12 to 15), run on
 * a worker thread, or a reply (0, 11, 16 to 29), posted by a runner to the main looper.
 */
public final class PluginTask implements Runnable {
    private final Ref.ObjectRef<Object> args;
    private final AgcPlugin plugin;
    private final MethodChannel.Result result;
    private final int code;

    public PluginTask(Ref.ObjectRef<Object> args, AgcPlugin plugin, MethodChannel.Result result, int code) {
        this.args = args;
        this.plugin = plugin;
        this.result = result;
        this.code = code;
    }

    /**
     * Takes plugin and args in the other order and forwards to the first constructor, so both
     * argument orders build an identical task.
     */
    public PluginTask(AgcPlugin plugin, Ref.ObjectRef<Object> args, MethodChannel.Result result, int code) {
        this(args, plugin, result, code);
    }

    @Override
    public void run() {
        // The mapping is by number only and has gaps in meaning: for example 10 starts
        // runWatermarkV5Bitmap while 11 is a reply. A wrong code runs a different function without
        // any error.
        switch (code) {
            case 0: AgcPlugin.replyWatermarkV4(plugin, args, result); break;
            case 1: AgcPlugin.runWatermarkV13Bitmap(plugin, args, result); break;
            case 2: AgcPlugin.runWatermarkV1Bitmap(plugin, args, result); break;
            case 3: AgcPlugin.runProcessImageWithLut(plugin, args, result); break;
            case 4: AgcPlugin.runLutImage(plugin, args, result); break;
            case 5: AgcPlugin.runGetLutBytes(plugin, args, result); break;
            case 6: AgcPlugin.runWatermarkV2Bitmap(plugin, args, result); break;
            case 7: AgcPlugin.runWatermarkV3(plugin, args, result); break;
            case 8: AgcPlugin.runWatermarkV3Bitmap(plugin, args, result); break;
            case 9: AgcPlugin.runWatermarkV4Bitmap(plugin, args, result); break;
            case 10: AgcPlugin.runWatermarkV5Bitmap(plugin, args, result); break;
            case 11: AgcPlugin.replyWatermarkV13(plugin, args, result); break;
            case 12: AgcPlugin.runWatermarkV6Bitmap(plugin, args, result); break;
            case 13: AgcPlugin.runWatermarkV7Bitmap(plugin, args, result); break;
            case 14: AgcPlugin.runWatermarkV8Bitmap(plugin, args, result); break;
            case 15: AgcPlugin.runWatermarkV9Bitmap(plugin, args, result); break;
            case 16: AgcPlugin.replyWatermarkV9(plugin, args, result); break;
            case 17: AgcPlugin.replyWatermarkV11(plugin, args, result); break;
            case 18: AgcPlugin.replyWatermarkV1(plugin, args, result); break;
            case 19: AgcPlugin.replyWatermarkV3Bitmap(plugin, args, result); break;
            case 20: AgcPlugin.replyWatermarkV5(plugin, args, result); break;
            case 21: AgcPlugin.replyWatermarkV12(plugin, args, result); break;
            case 22: AgcPlugin.replyWatermarkV10(plugin, args, result); break;
            case 23: AgcPlugin.replyWatermarkV7(plugin, args, result); break;
            case 24: AgcPlugin.replyWatermarkV6(plugin, args, result); break;
            case 25: AgcPlugin.replyWatermarkV2Event(plugin, args, result); break;
            case 26: AgcPlugin.replyLutImage(plugin, args, result); break;
            case 27: AgcPlugin.replyWatermarkV8(plugin, args, result); break;
            case 28: AgcPlugin.replyWatermarkV3(plugin, args, result); break;
            case 29: AgcPlugin.replyWatermarkV2Bitmap(plugin, args, result); break;
            // An unlisted code falls here and does nothing. The Result is then never answered by
            // this task.
            default: break;
        }
    }
}
