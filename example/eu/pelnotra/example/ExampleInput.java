package eu.pelnotra.example;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.sun.net.httpserver.HttpServer;
import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.api.GeckoSuggestionApiImpl;
import eu.pelnotra.flutter_mozilla_components.widget.PointerInputFrameLayout;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;
import org.json.JSONArray;

/**
 * The example's parts of the browser view's input and of the search engine: a Flutter view holding
 * the browser view's frame layout (both print the mouse events they get), mouse events as Android
 * hands them to that layout, and a small search-suggestion server on this machine.
 */
public final class ExampleInput {
  private ExampleInput() {
  }

  /**
   * Puts the browser view's own frame layout (BrowserFragment's, whose id R.id.browserContent Dart's
   * hit test names) inside a Flutter view, as Flutter hosts a platform view; returns the frame layout.
   */
  public static PointerInputFrameLayout view(Activity activity, Consumer<String> printer) {
    FrameLayout flutterView = new FrameLayout(activity) {
      @Override
      public boolean onHoverEvent(MotionEvent event) {
        return print(printer, "flutter view", event);
      }

      @Override
      public boolean onGenericMotionEvent(MotionEvent event) {
        return print(printer, "flutter view", event);
      }
    };
    View engineView = (View) GlobalComponents.INSTANCE.getRequireComponents().mainBrowserEngineView;
    engineView.setOnHoverListener((v, event) -> print(printer, "engine view", event));
    engineView.setOnGenericMotionListener((v, event) -> print(printer, "engine view", event));
    PointerInputFrameLayout frame = (PointerInputFrameLayout) engineView.getParent();
    ViewGroup content = (ViewGroup) frame.getParent();
    content.removeView(frame);
    flutterView.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    content.addView(flutterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    DartSide.idle();
    return frame;
  }

  private static boolean print(Consumer<String> printer, String view, MotionEvent event) {
    printer.accept(view + " got " + MotionEvent.actionToString(event.getActionMasked()) + " at (" + event.getX() + ", " + event.getY() + ")");
    return true;
  }

  /** A mouse event (hover or scroll) at a position of the view it is given to. */
  public static MotionEvent mouse(int action, float x, float y) {
    MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
    properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
    MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
    coords.x = x;
    coords.y = y;
    long now = SystemClock.uptimeMillis();
    return MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] {properties},
        new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
  }

  /**
   * Starts a search-suggestion server on this machine that suggests the given phrases that
   * contain the query (OpenSearch's JSON), and sets the app's search suggestion URL to it.
   */
  public static HttpServer searchServer(Context context, List<String> phrases) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/complete", exchange -> {
      String query = android.net.Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("q");
      JSONArray suggestions = new JSONArray();
      phrases.stream().filter(phrase -> phrase.contains(query)).forEach(suggestions::put);
      byte[] body = new JSONArray().put(query).put(suggestions).toString().getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    context.getSharedPreferences(GeckoSuggestionApiImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(GeckoSuggestionApiImpl.SEARCH_SUGGEST_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/complete?q={searchTerms}")
        .commit();
    return server;
  }
}
