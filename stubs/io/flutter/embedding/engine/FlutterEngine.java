/*
 * Stand-in for the Flutter engine: it holds the Dart messenger, the platform-view registry and the
 * attached plugins, hands each plugin its binding and the activity, and creates platform views
 * from the registered factories. No Dart code runs: the host or a test plays Dart's part.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final PlatformViewRegistry registry = (type, factory) -> factories.putIfAbsent(type, factory) == null;
    private ActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return registry;
    }

    public void addPlugin(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    /** What the activity does on onNewIntent: the attached plugins' listeners see the intent. */
    public boolean onNewIntent(Intent intent) {
        return activityBinding != null && activityBinding.onNewIntent(intent);
    }

    /** Dart creates a platform view of a registered type; null for an unknown type. */
    public PlatformView createView(String viewType, int id, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) return null;
        PlatformView view = factory.create(context, id, creationParams);
        views.put(id, view);
        return view;
    }

    public PlatformView getView(int id) {
        return views.get(id);
    }

    public void destroy() {
        for (PlatformView view : views.values()) view.dispose();
        views.clear();
        for (FlutterPlugin plugin : plugins) {
            if (activityBinding != null && plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
        }
        plugins.clear();
        activityBinding = null;
    }
}
