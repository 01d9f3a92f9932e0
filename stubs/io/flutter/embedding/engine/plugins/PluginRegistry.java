// Stand-in for the Flutter embedding (io.flutter): the engine's plugins. It attaches each plugin to
// the engine and, while an activity is attached, each ActivityAware plugin to the activity, and
// hands the activity's results and new intents to the listeners the plugins added.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Intent;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginRegistry {
  private final FlutterPlugin.FlutterPluginBinding pluginBinding;
  private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
  private Binding activityBinding;

  public PluginRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
    this.pluginBinding = pluginBinding;
  }

  public void add(FlutterPlugin plugin) {
    if (plugins.containsKey(plugin.getClass())) {
      return;
    }
    plugins.put(plugin.getClass(), plugin);
    plugin.onAttachedToEngine(pluginBinding);
    if (activityBinding != null && plugin instanceof ActivityAware) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  public FlutterPlugin get(Class<? extends FlutterPlugin> type) {
    return plugins.get(type);
  }

  /**
   * Replaces any current binding without calling onDetachedFromActivity first, unlike Flutter,
   * which detaches the previous activity before attaching the new one.
   */
  public void attachToActivity(Activity activity) {
    activityBinding = new Binding(activity);
    for (FlutterPlugin plugin : plugins.values()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }
  }

  public void detachFromActivity() {
    for (FlutterPlugin plugin : plugins.values()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
    }
    activityBinding = null;
  }

  /**
   * Calls only onDetachedFromEngine, unlike Flutter's registry, which also calls
   * onDetachedFromActivity on ActivityAware plugins while an activity is attached.
   */
  public void removeAll() {
    for (FlutterPlugin plugin : plugins.values()) {
      plugin.onDetachedFromEngine(pluginBinding);
    }
    plugins.clear();
  }

  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean handled = false;
    if (activityBinding != null) {
      for (ActivityResultListener listener : new ArrayList<>(activityBinding.resultListeners)) {
        handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
      }
    }
    return handled;
  }

  public void onNewIntent(Intent intent) {
    if (activityBinding != null) {
      for (NewIntentListener listener : new ArrayList<>(activityBinding.intentListeners)) {
        listener.onNewIntent(intent);
      }
    }
  }

  private static final class Binding implements ActivityPluginBinding {
    private final Activity activity;
    /**
     * Lists, so a listener added twice is called twice; Flutter keeps these listeners in sets.
     */
    final List<ActivityResultListener> resultListeners = new ArrayList<>();
    final List<NewIntentListener> intentListeners = new ArrayList<>();

    Binding(Activity activity) {
      this.activity = activity;
    }

    @Override
    public Activity getActivity() {
      return activity;
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
      resultListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
      resultListeners.remove(listener);
    }

    @Override
    public void addOnNewIntentListener(NewIntentListener listener) {
      intentListeners.add(listener);
    }
  }
}
