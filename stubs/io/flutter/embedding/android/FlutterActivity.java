/*
 * Stand-in for Flutter's FlutterActivity, the app's launcher activity: it makes the engine,
 * registers the program's plugins (GeneratedPluginRegistrant), attaches the engine to itself and
 * passes each new intent on to the plugins, as the real activity does.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(getApplicationContext());
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        flutterEngine.attachToActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterEngine.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
