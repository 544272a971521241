package agc.video;

import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.MethodChannel.Result;

import kotlin.jvm.internal.Ref;

public final class WatermarkResultNotifier implements Runnable{

    // every variant reports the watermark path the same way
    public final int variant;
    public final AgcFlutterPlugin plugin;
    public final Ref.ObjectRef<?> desPath;
    public final Result result;

    public WatermarkResultNotifier(AgcFlutterPlugin plugin,Ref.ObjectRef<?> desPath,Result result,int variant) {
        this.variant = variant;
        this.plugin = plugin;
        this.desPath = desPath;
        this.result = result;
    }

	@Override
	public void run() {
		final EventSink eventSink = plugin.eventSink;
        if (eventSink != null) {
            // desPath.element is read only when run executes, so a value set later is still picked
            // up. It must be a String.
            eventSink.success("watermark_path:" + (String) this.desPath.element);
            }
            // Replies success whether or not an event sink is attached.
            this.result.success("success");    
	}
	
}
