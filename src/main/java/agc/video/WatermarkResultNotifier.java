package agc.video;

import channels.EventEmitter;
import channels.ResultCallback;

import refs.ParamHolder;

public final class WatermarkResultNotifier implements Runnable{

    // every variant reports the watermark path the same way
    public final int variant;
    public final AgcFlutterPlugin plugin;
    public final ParamHolder desPath;
    public final ResultCallback result;

    public WatermarkResultNotifier(AgcFlutterPlugin plugin,ParamHolder desPath,ResultCallback result,int variant) {
        this.variant = variant;
        this.plugin = plugin;
        this.desPath = desPath;
        this.result = result;
    }

	@Override
	public void run() {
		final EventEmitter eventSink = plugin.eventSink;
        if (eventSink != null) {
            // desPath.value is read only when run executes, so a value set later is still picked
            // up. It must be a String.
            eventSink.send(("watermark_path:" + (String) this.desPath.value));
            }
            // Replies success whether or not an event sink is attached.
            this.result.success("success");    
	}
	
};
