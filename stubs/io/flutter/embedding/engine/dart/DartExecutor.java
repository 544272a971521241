/*
 * Stand-in for the Flutter engine's DartExecutor, the messenger between Dart and the platform side.
 * Here it delivers in process, as objects: call() plays Dart calling a method channel, listen() and
 * cancel() play Dart listening on an event channel, and calls that plugins make to Dart reach the
 * DartListener that the host sets; calls made before it is set wait for it, as Dart's channel
 * buffers hold messages until Dart's handler is there.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** Dart's side of the channels: receives each call that a plugin makes to Dart. */
    public interface DartListener {
        void onCall(String channel, String method, Object arguments);
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private DartListener dartListener;
    private final List<Object[]> waiting = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel);
        else methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel);
        else streamHandlers.put(channel, handler);
    }

    @Override
    public void invokeDart(String channel, String method, Object arguments) {
        if (dartListener != null) dartListener.onCall(channel, method, arguments);
        else waiting.add(new Object[] {channel, method, arguments});
    }

    public void setDartListener(DartListener listener) {
        dartListener = listener;
        for (Object[] call : waiting) listener.onCall((String) call[0], (String) call[1], call[2]);
        waiting.clear();
    }

    /** Dart calls a method; a channel with no handler answers notImplemented, as a missing plugin does. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Dart listens on an event channel; false when no stream handler is set on it. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return false;
        handler.onListen(arguments, sink);
        return true;
    }

    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onCancel(arguments);
    }
}
