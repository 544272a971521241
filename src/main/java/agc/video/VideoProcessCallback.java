package agc.video;

import android.util.Log;

import channels.ResultCallback;

import results.MethodResult;

public final class VideoProcessCallback {

    public final AgcFlutterPlugin plugin;
    public final ResultCallback result;

    public VideoProcessCallback(AgcFlutterPlugin plugin,MethodResult result) {
        this.plugin = plugin;
        this.result = result;
    }

    public final void reportFailure(Exception e) {
        Log.d("AgcPlugin", "processVideo onFailure " + e);
        // The caller gets code "-1" and the exception's string form. The call is also logged under
        // the AgcPlugin tag.
        result.error(null,"-1",String.valueOf(e));
    }
    
};
