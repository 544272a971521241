/* Stand-in for the Flutter engine's BinaryMessenger: channels are delivered in process, as objects; nothing is encoded. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call that the platform side makes to Dart (MethodChannel.invokeMethod). */
    void invokeDart(String channel, String method, Object arguments);
}
