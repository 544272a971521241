/*
 * Bridges a composer's listener callbacks to Flutter. Progress becomes a ProgressNotifier, and
 * completion becomes a mode-1 ResultNotifier that sends full progress and returns the output path.
 * Failure becomes a logged error on the pending result.
 */
package agc.video;

import android.util.Log;

import composer.VideoComposer;

import io.flutter.plugin.common.MethodChannel.Result;

public final class VideoProcessCallback implements VideoComposer.Listener {

    public final AgcFlutterPlugin plugin;
    public final Result result;

    public VideoProcessCallback(AgcFlutterPlugin plugin,Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    // The composer calls these on its worker thread; each is posted to the main looper.
    @Override
    public void onProgress(double progress) {
        plugin.mHandler.post(new ProgressNotifier(plugin, (float) progress));
    }

    @Override
    public void onCompleted(String destPath) {
        plugin.mHandler.post(new ResultNotifier(plugin, result, destPath));
    }

    @Override
    public void onFailed(Exception e) {
        plugin.mHandler.post(() -> reportFailure(e));
    }

    public final void reportFailure(Exception e) {
        Log.d("AgcPlugin", "processVideo onFailure " + e);
        // The exception's string is passed as the error details; String.valueOf gives the text
        // null for a null exception.
        result.error(null,"-1",String.valueOf(e));
    }
    
}
