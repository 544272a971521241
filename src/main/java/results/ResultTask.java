package results;

import com.example.agc.AgcPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;

/** Posted to the main looper: answers result with what ref holds; code 7 is replyLutBytes. */
public final class ResultTask implements Runnable {
    private final int code;
    private final MethodChannel.Result result;
    private final Ref.ObjectRef<Object> ref;

    public ResultTask(int code, MethodChannel.Result result, Ref.ObjectRef<Object> ref) {
        this.code = code;
        this.result = result;
        this.ref = ref;
    }

    @Override
    public void run() {
        switch (code) {
            case 7: AgcPlugin.replyLutBytes(result, ref); break;
            default: break;
        }
    }
}
