package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays Dart's part against the app as the start builds it: the launcher activity and its engine. */
public final class Dart {
    public final ActivityController<FlutterActivity> activity;
    public final FlutterEngine engine;
    /** Calls that the plugins made to Dart, as "channel method arguments". */
    public final List<String> calls = new ArrayList<>();

    public Dart() {
        this(null);
    }

    /** Launches the app with the given intent, as a tap on one of its notifications does. */
    public Dart(android.content.Intent launch) {
        activity = Robolectric.buildActivity(FlutterActivity.class, launch).setup();
        engine = activity.get().getFlutterEngine();
        engine.getDartExecutor().setDartListener((channel, method, args) -> calls.add(channel + " " + method + " " + args));
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        engine.getDartExecutor().call(channel, method, arguments, reply);
        return reply;
    }

    public Events listen(String channel, Object arguments) {
        Events events = new Events();
        if (!engine.getDartExecutor().listen(channel, arguments, events)) throw new AssertionError("no stream handler on " + channel);
        return events;
    }

    /** Runs what the main looper has queued, until cond holds or 20 s pass. */
    public static void waitFor(java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What Dart receives for one method call. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done, notImplemented;
        public volatile Object value;
        public volatile String code, message;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }

        /** Waits for the answer and gives its value; fails on an error or notImplemented. */
        public Object get() {
            waitFor(() -> done);
            if (code != null || notImplemented) throw new AssertionError("error " + code + " " + message + " notImplemented " + notImplemented);
            return value;
        }

        public Reply await() {
            waitFor(() -> done);
            return this;
        }
    }

    /** What Dart receives on one event channel. */
    public static final class Events implements EventChannel.EventSink {
        public final List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            events.add("error " + errorCode);
        }

        @Override
        public void endOfStream() {
            events.add("end");
        }
    }
}
