/*
 * Adds four plugin instances to the given engine, one addPlugin call each in the order written, so
 * every engine passed in gets its own new instance of each plugin.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** The start: registers the program's plugins with the engine. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.addPlugin(new com.landatec.native_exif.NativeExifPlugin());
        flutterEngine.addPlugin(new com.zennorel.call_kit_helper.CallKitHelperPlugin());
        flutterEngine.addPlugin(new com.example.agc.AgcPlugin());
        flutterEngine.addPlugin(new com.zennorel.flutter_ecdh.FlutterEcdhPlugin());
    }
}
