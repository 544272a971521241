package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import androidx.exifinterface.media.ExifInterface;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The example host: starts the Android host (Robolectric) with the app's launcher activity, whose
 * engine has the registered plugins attached, and plays Dart's part from a file of calls, one a line:
 *   call CHANNEL METHOD JSON        a method call; "@file:PATH" in the JSON stands for that file's bytes
 *   listen CHANNEL ARGUMENT         listen on an event channel (cancel CHANNEL ARGUMENT stops)
 *   view VIEWTYPE ID JSON           create a platform view with those creation params
 *   snapshot ID PNG                 save what view ID shows
 *   tap select|accept|reject        deliver the posted call notification's intent to the activity
 *   jpeg PATH COLOR JSON            make a 256 x 192 JPEG of one colour with the given Exif tags
 *   image PATH COLOR SIZE           make a SIZE x SIZE image of one colour, PNG or JPEG by PATH's end
 *   cube PATH                       write the identity .cube LUT of size 2
 * It prints every reply, error, event and call made to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
    public static void main(String[] args) {
        System.setProperty("calls", args[0]);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(ExampleHost.class).wasSuccessful() ? 0 : 1);
    }

    private FlutterEngine engine;
    private ActivityController<FlutterActivity> activity;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(FlutterActivity.class).setup();
        engine = activity.get().getFlutterEngine();
        DartExecutor dart = engine.getDartExecutor();
        dart.setDartListener((channel, method, arguments) -> System.out.println("  to Dart " + channel + " " + method + " " + show(arguments)));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ", 4);
            switch (w[0]) {
                case "call": {
                    Printer reply = new Printer(w[1] + "." + w[2], false);
                    dart.call(w[1], w[2], w.length > 3 ? json(w[3]) : null, reply);
                    long end = System.currentTimeMillis() + 20_000;
                    while (!reply.done && System.currentTimeMillis() < end) settle(20);
                    if (!reply.done) System.out.println("  no reply");
                    break;
                }
                case "listen":
                    dart.listen(w[1], w.length > 2 ? w[2] : null, new Printer(w[1], true));
                    break;
                case "cancel":
                    dart.cancel(w[1], w.length > 2 ? w[2] : null);
                    break;
                case "view":
                    PlatformView view = engine.createView(w[1], Integer.parseInt(w[2]), w.length > 3 ? json(w[3]) : null);
                    System.out.println(view == null ? "  no factory for " + w[1] : "  created " + view.getClass().getName());
                    break;
                case "snapshot":
                    snapshot(engine.getView(Integer.parseInt(w[1])).getView(), w[2]);
                    break;
                case "tap":
                    tap(w[1]);
                    break;
                case "jpeg":
                    jpeg(w[1], w[2], w.length > 3 ? new JSONObject(w[3]) : new JSONObject());
                    System.out.println("  made " + w[1]);
                    break;
                case "image":
                    image(w[1], w[2], Integer.parseInt(w[3]), Integer.parseInt(w[3]));
                    System.out.println("  made " + w[1]);
                    break;
                case "cube":
                    Files.writeString(Paths.get(w[1]), "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1\n");
                    System.out.println("  made " + w[1]);
                    break;
                default:
                    System.out.println("  unknown command");
            }
            settle(200);
        }
        activity.pause().stop().destroy();
    }

    /** Runs what the main looper has queued for a while, so that posted replies and events arrive. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // The looper's clock moves on with the real one, so delayed messages (timers) run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    private void tap(String action) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(2);
        if (n == null) {
            System.out.println("  no call notification");
            return;
        }
        PendingIntent intent = action.equals("select") ? n.contentIntent : n.actions[action.equals("accept") ? 0 : 1].actionIntent;
        activity.newIntent(shadowOf(intent).getSavedIntent());
    }

    private static void snapshot(View view, String png) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 360);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void jpeg(String path, String color, JSONObject tags) throws Exception {
        image(path, color, 256, 192);
        ExifInterface exif = new ExifInterface(path);
        for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
            String key = keys.next();
            exif.setAttribute(key, tags.getString(key));
        }
        exif.saveAttributes();
    }

    /** A PNG or JPEG (by the file's ending) of one colour. */
    private static void image(String path, String color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(color));
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static Object json(String text) throws Exception {
        return plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(o.get(key)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) list.add(plain(((JSONArray) v).get(i)));
            return list;
        }
        if (v instanceof String && ((String) v).startsWith("@file:")) return Files.readAllBytes(Paths.get(((String) v).substring(6)));
        if (v == JSONObject.NULL) return null;
        return v;
    }

    private static String show(Object v) {
        if (v instanceof byte[]) return "<" + ((byte[]) v).length + " bytes>";
        if (v instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) b.append(b.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(show(e.getValue()));
            return b.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) v) b.append(b.length() > 1 ? ", " : "").append(show(o));
            return b.append(']').toString();
        }
        if (v instanceof int[]) { // counts per level: the levels that have any
            StringBuilder b = new StringBuilder("{");
            for (int i = 0; i < ((int[]) v).length; i++) if (((int[]) v)[i] != 0) b.append(b.length() > 1 ? ", " : "").append(i).append('=').append(((int[]) v)[i]);
            return b.append('}').toString();
        }
        if (v instanceof String && ((String) v).length() > 300) return ((String) v).substring(0, 300) + "...";
        return String.valueOf(v);
    }

    /** Prints what Dart receives: a method's reply or an event channel's events. */
    private static final class Printer implements MethodChannel.Result, EventChannel.EventSink {
        private final String name;
        private final boolean events;
        volatile boolean done;

        Printer(String name, boolean events) {
            this.name = name;
            this.events = events;
        }

        @Override
        public void success(Object result) {
            System.out.println("  " + name + (events ? " event " : done ? " second reply " : " reply ") + show(result));
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            System.out.println("  " + name + " error " + code + " " + message + (details == null ? "" : " " + details));
            done = true;
        }

        @Override
        public void notImplemented() {
            System.out.println("  " + name + " notImplemented");
            done = true;
        }

        @Override
        public void endOfStream() {
            System.out.println("  " + name + " end of stream");
        }
    }
}
