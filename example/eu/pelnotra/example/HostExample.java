package eu.pelnotra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MotionEvent;
import androidx.test.platform.app.InstrumentationRegistry;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import com.sun.net.httpserver.HttpServer;
import com.mikepenz.iconics.typeface.IconicsHolder;
import eu.pelnotra.browser.MainActivity;
import eu.pelnotra.flutter_mozilla_components.Core;
import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.R;
import eu.pelnotra.flutter_mozilla_components.middleware.SandboxCaptureMiddlewareKt;
import eu.pelnotra.flutter_mozilla_components.middleware.OrderedRecentlyClosedStorage;
import eu.pelnotra.flutter_mozilla_components.widget.PointerInputFrameLayout;
import io.flutter.plugin.common.FlutterException;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import mozilla.appservices.fxaclient.FxaServer;
import mozilla.appservices.fxaclient.SentTab;
import mozilla.appservices.fxaclient.ServerAccount;
import mozilla.appservices.fxaclient.ServerDevice;
import mozilla.appservices.remotetabs.RemoteTabRecord;
import mozilla.components.browser.state.action.WebExtensionAction;
import mozilla.components.browser.state.action.DownloadAction;
import mozilla.components.browser.state.state.DownloadState;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.engine.gecko.GeckoEngine;
import mozilla.components.browser.engine.gecko.GeckoEngineSession;
import mozilla.components.browser.engine.gecko.GeckoEngineView;
import mozilla.components.browser.engine.gecko.GeckoWebExtension;
import mozilla.components.concept.engine.webpush.WebPushSubscription;
import org.ironfoxoss.unifiedpush.AutoPushServer;
import mozilla.components.browser.state.state.WebExtensionState;
import mozilla.components.browser.state.state.recover.RecoverableTab;
import mozilla.components.service.fxa.FxaAuthData;
import mozilla.components.service.fxa.manager.FxaAccountManager;
import mozilla.components.feature.downloads.DownloadDialogFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host example: plays the Flutter engine's and Dart's part. It starts the app's activity under
 * Robolectric (which attaches every plugin to the stand-in engine), then reads a calls file, one
 * Dart call a line, sends each as Dart would and prints each reply and each message that a plugin
 * sends to Dart. Lines (arguments are JSON; # starts a comment):
 *   send CHANNEL JSON              a message on a Pigeon channel
 *   invoke CHANNEL METHOD [JSON]   a method call on a method channel
 *   start CHANNEL METHOD [JSON]    the same, whose reply comes later (printed as "reply")
 *   listen CHANNEL / cancel CHANNEL   a Dart listener on an event channel
 *   intent ACTION DATA             delivers a new intent to the activity, as the system does
 *   prefs NAME KEY JSON            stores a string set (or a string) in SharedPreferences NAME, as
 *                                  parts of the app that are not here would
 *   result ok|canceled [JSON|URI]  answers the activity the app last started for a result, with
 *                                  these extras (string lists become string array lists) or this
 *                                  content uri as its data, then waits for the started calls
 *   document NAME TEXT             writes a file into the document tree that the example grants
 *                                  (ExampleDocuments: content://eu.pelnotra.example.documents/tree/root)
 *   wait MS                        lets MS milliseconds pass, on the main thread's clock too
 *   closed [clear]                 shows the recently closed tabs that the app's storage keeps,
 *                                  after clearing them (and those still in undo) if asked
 *   readerable URL                 the engine stand-in finds the page at URL readerable when it loads
 *   engine-view                    shows what the browser view's engine view holds: the session's
 *                                  tab, the toolbar height, the clipping, the messages that the
 *                                  page's content scripts took, and whether the reader controls show
 *   back                           presses back on the activity, as the system does
 *   prompt [QUALIFIERS]            shows a download prompt dialog on the activity, as android-components'
 *                                  download and add-on features would (on a screen of
 *                                  these Robolectric qualifiers, such as w1000dp-h600dp) and its
 *                                  window's gravity, width and background
 *   answer CHANNEL JSON            Dart's reply list to the next message a plugin sends on CHANNEL
 *   view                           puts the browser view's frame layout (BrowserFragment's, view id
 *                                  R.id.browserContent) in a Flutter view; it and the engine view print the mouse events they get
 *   mouse ACTION X Y               a mouse event (HOVER_ENTER, HOVER_MOVE, HOVER_EXIT, SCROLL) at X, Y
 *                                  of that frame layout, given to it as Android does
 *   search-server JSON             starts a search-suggestion server on this machine that suggests
 *                                  the listed phrases containing the query; the app's setting points at it
 *   tab-active true|false          the selected tab becomes active or inactive for the extensions;
 *                                  shows what the engine's installed extensions were told
 *   customtabs [ORIGIN]            a client app binds the app's Custom Tabs service (found by its
 *                                  intent action, as the system does), warms it up, opens a session
 *                                  and has it check that ORIGIN's asset links let the app use it
 *   started                        starts each of its services that the app asked the system to start,
 *                                  as the system does (created once, then given each start intent)
 *   service NAME ACTION            delivers an intent with ACTION to the service NAME (a class of the
 *                                  services package), as the system does for a notification's action
 *   serve PATH TEXT                a small server on this machine serves TEXT at PATH; $server in the
 *                                  lines after stands for its address (http://127.0.0.1:PORT)
 *   download URL                   the store is given a download of URL, as android-components'
 *                                  download feature does once the user accepts its prompt (no file
 *                                  of the app creates that feature)
 *   downloads / media              shows the store's downloads once none is running (a finished
 *                                  file with its text) / each tab's media playback state
 *   addon-store FILE               starts the add-on store on this machine (AddonStoreServer) with
 *                                  the listings in FILE, and points the app's setting at it
 *   extension URL JSON             installs the extension package at URL, whose manifest.json is
 *                                  JSON, through the engine, as the user would have earlier
 *   updated ID VERSION             waits until the engine has the add-on ID in VERSION (an update's
 *                                  result) and shows it
 *   page URL JSON                  the page at URL links to the web app manifest JSON (the engine
 *                                  reports it when a tab loads the page)
 *   launch ACTION [DATA]           starts the app with this intent (as the first line that needs the
 *                                  app; without it the app starts with the launcher's intent)
 *   file PATH TEXT / show PATH     writes / prints a file under the app's data folder (before the
 *                                  launch too), as Dart's own file access or an earlier run would
 *   signin EMAIL NAME              the user signs in to the account EMAIL (named NAME) on the sign-in
 *                                  page that the app opened in the selected tab; the page hands its
 *                                  code back to the app's account manager, as its redirect does
 *   device ID NAME [JSON]          another device (ID, NAME) joins the signed-in account, with the
 *                                  tabs open there that it synced (JSON: [[title, url], ...])
 *   tabfrom ID URL [TITLE]         the device ID sends a tab to this one
 *   sent ID                        shows the tabs sent to the device ID that wait there
 *   lock [PASSWORD]                shows the texts of the profile lock over the activity, after
 *                                  typing PASSWORD and tapping Unlock if given, as the user would
 *   distributor PACKAGE LABEL      a UnifiedPush distributor app (PACKAGE, named LABEL) is installed
 *   app PACKAGE URL                an app that opens links of URL's scheme and host is installed
 *   subscribe SCOPE                the service worker of a page at SCOPE subscribes to web push
 *                                  through the engine; shows its endpoint
 *   push SCOPE TEXT                the push server sends TEXT to the subscription of SCOPE; shows
 *                                  the push messages that the pages' service workers got
 *   widget ID                      the launcher places widget ID of the app's widget receiver (found
 *                                  by its manifest entry) and the system sends it APPWIDGET_UPDATE;
 *                                  shows the widget's texts and those of the picker's preview
 * In JSON, $prev stands for the value of the previous reply, {"pigeon": CLASS, "list": [...]}
 * for a Pigeon data class made from its list form and {"enum": CLASS, "name": NAME} for an enum's
 * constant. $FIELD stands for the field of that name in the last reply (or reply's list element)
 * that had one, such as $leaseId.
 */
public final class HostExample {
  public static void main(String[] args) {
    System.setProperty("calls", args[0]);
    runUnderRobolectric(Run.class);
  }

  /** Runs a Robolectric test class as a program: its failures printed, the exit code set. */
  static void runUnderRobolectric(Class<?> run) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(run);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Runs the calls file under Robolectric. */
  @RunWith(RobolectricTestRunner.class)
  public static final class Run {
    @Test
    public void run() throws Exception {
      MainActivity activity = null;
      DartSide dart = null;
      for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        System.out.println("> " + line);
        line = server == null ? line : line.replace("$server", "http://127.0.0.1:" + server.getAddress().getPort());
        String[] words = line.split("\\s+", 3);
        try {
          if (words[0].equals("file") || words[0].equals("show")) {
            System.out.println("< " + dataFile(words));
            continue;
          }
          if (activity == null) {
            // The app starts at the first line that needs it, with the launch line's intent if it is one.
            activity = startApp(words[0].equals("launch") ? new Intent(words[1], words.length > 2 ? Uri.parse(words[2]) : null) : null);
            System.out.println("icon fonts registered at start-up: " + IconicsHolder.INSTANCE.getFONTS().keySet());
            dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), System.out::println);
            ExampleDocuments.install(activity);
            if (words[0].equals("launch")) {
              System.out.println("< launched with " + activity.getIntent());
              continue;
            }
          }
          System.out.println("< " + perform(activity, dart, words));
        } catch (FlutterException e) {
          System.out.println("< error " + e.code + ": " + e.getMessage());
        }
        DartSide.idle();
      }
    }

    /** Writes a file under the app's data folder (as Dart or an earlier run would leave it), or shows one. */
    private static String dataFile(String[] words) throws Exception {
      java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, words[1]);
      if (words[0].equals("show")) {
        return file.exists() ? words[1] + ": " + new String(Files.readAllBytes(file.toPath()), "UTF-8") : words[1] + " is absent";
      }
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), (words.length > 2 ? words[2] : "").getBytes("UTF-8"));
      return "wrote " + words[1];
    }

    private static Object prev;
    private static PointerInputFrameLayout frame;
    private static final Map<String, Object> fields = new HashMap<>();

    /** $prev, and $FIELD for the field of that name in the last reply that had one. */
    private static String substitute(String text) {
      java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\$([A-Za-z]+)").matcher(text);
      StringBuffer out = new StringBuffer();
      while (matcher.find()) {
        String name = matcher.group(1);
        Object value = name.equals("prev") ? prev : fields.get(name);
        matcher.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(
            name.equals("prev") || fields.containsKey(name) ? JSONObject.quote(String.valueOf(value)) : matcher.group()));
      }
      return matcher.appendTail(out).toString();
    }

    /** Keeps the public fields of a reply's data classes (in a list: of each), for $FIELD. */
    private static void remember(Object reply) throws IllegalAccessException {
      for (Object value : reply instanceof List ? (List<?>) reply : java.util.Collections.singletonList(reply)) {
        if (value != null && value.getClass().getName().contains(".pigeons.")) {
          for (java.lang.reflect.Field field : value.getClass().getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
              fields.put(field.getName(), field.get(value));
            }
          }
        }
      }
    }

    private static HttpServer server;
    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    /** Gives the intent to its service, creating the service first if it does not run, as the system does. */
    @SuppressWarnings("unchecked")
    private static String startService(Intent intent) throws Exception {
      String name = intent.getComponent().getClassName();
      ServiceController<?> controller = services.get(name);
      if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
        controller = Robolectric.buildService((Class<Service>) Class.forName(name), intent).create();
        services.put(name, controller);
      }
      int result = controller.get().onStartCommand(intent, 0, 1);
      DartSide.idle();
      return name.substring(name.lastIndexOf('.') + 1) + " <- " + intent.getAction() + ": "
          + (result == Service.START_NOT_STICKY ? "not sticky" : "redeliver intent")
          + (shadowOf(controller.get()).isStoppedBySelf() ? ", stopped itself" : ", running");
    }

    @SuppressWarnings("unchecked")
    private static Object perform(MainActivity activity, DartSide dart, String[] words) throws Exception {
      String rest = words.length > 2 ? words[2] : null;
      switch (words[0]) {
        case "send": {
          Object reply = dart.send(words[1], pigeonInts(json(rest == null ? null : substitute(rest))));
          prev = reply instanceof List && ((List<?>) reply).size() == 1 ? ((List<?>) reply).get(0) : reply;
          remember(prev);
          return reply;
        }
        case "wait":
          for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
          }
          return "waited";
        case "invoke": {
          String[] parts = rest == null ? new String[0] : rest.split("\\s+", 2);
          return dart.invoke(words[1], parts[0], parts.length > 1 ? json(parts[1]) : null);
        }
        case "start": {
          String[] parts = rest.split("\\s+", 2);
          dart.start(words[1], parts[0], parts.length > 1 ? json(parts[1]) : null);
          return "started";
        }
        case "document":
          return ExampleDocuments.create(words[1], rest == null ? "" : rest);
        case "listen":
        case "cancel":
          return dart.invoke(words[1], words[0], json(rest));
        case "result": {
          ShadowActivity shadow = shadowOf(activity);
          Intent started = shadow.getNextStartedActivityForResult().intent;
          Intent data = new Intent();
          Object extras = rest != null && rest.startsWith("content:") ? null : json(rest);
          if (extras == null && rest != null) {
            data.setData(Uri.parse(rest));
          } else if (extras instanceof Map) {
            for (Map.Entry<?, ?> extra : ((Map<?, ?>) extras).entrySet()) {
              putExtra(data, (String) extra.getKey(), extra.getValue());
            }
          }
          shadow.receiveResult(started, words[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
          dart.awaitStarted();
          return "delivered to " + started.getAction();
        }
        case "intent": {
          Intent intent = new Intent(words[1], Uri.parse(rest));
          InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
          return "delivered " + intent;
        }
        case "prefs": {
          String[] parts = rest.split("\\s+", 2);
          Object value = json(parts[1]);
          android.content.SharedPreferences.Editor editor = activity.getSharedPreferences(words[1], Context.MODE_PRIVATE).edit();
          (value instanceof String ? editor.putString(parts[0], (String) value) : editor.putStringSet(parts[0], new HashSet<>((List<String>) value))).commit();
          return "stored " + parts[0];
        }
        case "closed": {
          // No Dart call reads the recently closed tabs: this shows the ones the app's storage keeps.
          Core core = GlobalComponents.INSTANCE.getRequireComponents().getCore();
          OrderedRecentlyClosedStorage storage = core.getRecentlyClosedStorage();
          if (words.length > 1 && words[1].equals("clear")) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                SandboxCaptureMiddlewareKt.clearRecentlyClosedTabs(core.getStore(), core.getRecentlyClosedFilter(), storage, continuation));
          }
          List<String> urls = new ArrayList<>();
          for (RecoverableTab tab : (List<RecoverableTab>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> storage.getTabs(continuation))) {
            urls.add(tab.state.getUrl());
          }
          return "recently closed " + urls;
        }
        case "readerable":
          GeckoEngine.readerablePages.add(words[1]);
          return "readerable " + words[1];
        case "engine-view": {
          GeckoEngineView view = (GeckoEngineView) GlobalComponents.INSTANCE.getRequireComponents().mainBrowserEngineView;
          GeckoEngineSession session = (GeckoEngineSession) view.getSession();
          String url = null;
          for (TabSessionState tab : GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore().getState().tabs) {
            url = tab.getEngineState().engineSession == session ? tab.getContent().getUrl() : url;
          }
          View controls = activity.findViewById(R.id.readerViewBar);
          return "engine view: session of " + url + ", toolbar max height " + view.getToolbarMaxHeight()
              + ", clipping " + view.getClipping() + ", content messages " + (session == null ? "[]" : session.getContentMessages())
              + ", reader controls " + (controls.getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        case "back":
          activity.getOnBackPressedDispatcher().onBackPressed();
          return "back pressed";
        case "prompt": {
          if (words.length > 1) {
            RuntimeEnvironment.setQualifiers(words[1]);
          }
          DownloadDialogFragment prompt = new DownloadDialogFragment();
          prompt.show(activity.getSupportFragmentManager(), "prompt");
          DartSide.idle();
          Window window = prompt.requireDialog().getWindow();
          View sheet = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
          return "prompt sheet: gravity 0x" + Integer.toHexString(window.getAttributes().gravity)
              + ", width " + window.getAttributes().width + ", window background #"
              + Integer.toHexString(((ColorDrawable) window.getDecorView().getBackground()).getColor())
              + ", sheet background #" + Integer.toHexString(((ColorDrawable) sheet.getBackground()).getColor());
        }
        case "answer":
          dart.answer(words[1], (List<Object>) json(rest));
          return "Dart answers the next " + words[1];
        case "view":
          frame = ExampleInput.view(activity, System.out::println);
          return "browser view " + frame.getId() + " shown";
        case "mouse": {
          String[] parts = rest.split("\\s+");
          int action = (int) MotionEvent.class.getField("ACTION_" + words[1]).get(null);
          MotionEvent event = ExampleInput.mouse(action, Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
          return frame.dispatchGenericMotionEvent(event) ? "handled" : "not handled";
        }
        case "search-server":
          ExampleInput.searchServer(activity, (List<String>) json(rest == null ? words[1] : words[1] + " " + rest));
          return "search suggestions from this machine";
        case "tab-active":
          GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore().dispatch(
              new WebExtensionAction.UpdateTabActiveAction(Boolean.parseBoolean(words[1])));
          List<String> told = new ArrayList<>();
          for (WebExtensionState extension : GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore().getState().extensions.values()) {
            if (extension.getEngineExtension() instanceof GeckoWebExtension) {
              told.add(extension.getId() + " " + ((GeckoWebExtension) extension.getEngineExtension()).getTabActive());
            }
          }
          return "extensions told " + told;
        case "customtabs": {
          Intent intent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(activity.getPackageName());
          ServiceInfo info = activity.getPackageManager().resolveService(intent, 0).serviceInfo;
          IBinder binder = Robolectric.buildService((Class<Service>) Class.forName(info.name), intent).create().get().onBind(intent);
          shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(info.packageName, info.name), binder);
          CustomTabsClient[] client = new CustomTabsClient[1];
          CustomTabsClient.bindCustomTabsService(activity, info.packageName, new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient connected) {
              client[0] = connected;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
          });
          DartSide.idle();
          String[] validated = {"not asked"};
          CustomTabsSession session = client[0].newSession(new CustomTabsCallback() {
            @Override
            public void onRelationshipValidationResult(int relation, Uri origin, boolean result, android.os.Bundle extras) {
              validated[0] = origin + " " + result;
            }
          });
          String bound = "bound " + info.name + "; warmup " + client[0].warmup(0) + "; session " + (session != null);
          if (words.length > 1 && session.validateRelationship(CustomTabsService.RELATION_USE_AS_ORIGIN, Uri.parse(words[1]), null)) {
            DartSide.waitFor(() -> !validated[0].equals("not asked"), "the relationship's validation");
          }
          return bound + "; relationship " + validated[0];
        }
        case "started": {
          List<String> started = new ArrayList<>();
          for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null) {
              started.add(startService(intent));
            }
          }
          return "started " + started;
        }
        case "service":
          return startService(new Intent(rest).setClassName(activity, "eu.pelnotra.flutter_mozilla_components.services." + words[1]));
        case "serve": {
          if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
          }
          byte[] body = (rest == null ? "" : rest).getBytes(StandardCharsets.UTF_8);
          server.createContext(words[1], exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
          });
          return "serving " + words[1];
        }
        case "download":
          GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore().dispatch(new DownloadAction.AddDownloadAction(
              new DownloadState(words[1], null, null, 0, DownloadState.Status.INITIATED, null, "download-" + words[1].hashCode())));
          return "download " + words[1];
        case "downloads": {
          BrowserStore store = GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore();
          DartSide.waitFor(() -> !store.getState().getDownloads().isEmpty() && store.getState().getDownloads().values().stream().noneMatch(download ->
              download.getStatus() == DownloadState.Status.INITIATED || download.getStatus() == DownloadState.Status.DOWNLOADING), "the downloads");
          List<String> shown = new ArrayList<>();
          for (DownloadState download : store.getState().getDownloads().values()) {
            File file = new File(String.valueOf(download.getDirectoryPath()), String.valueOf(download.getFileName()));
            shown.add(download.getUrl() + " " + download.getStatus() + ", " + download.getCurrentBytesCopied() + " bytes"
                + (file.isFile() ? ", " + file.getParentFile().getName() + "/" + file.getName() + ": " + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : ""));
          }
          return "downloads " + shown;
        }
        case "media": {
          List<String> shown = new ArrayList<>();
          for (TabSessionState tab : GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore().getState().tabs) {
            if (tab.mediaSessionState != null) {
              shown.add(tab.getContent().getUrl() + " " + tab.mediaSessionState.getPlaybackState());
            }
          }
          return "media " + shown;
        }
        case "addon-store":
          new AddonStoreServer(new JSONArray(new String(Files.readAllBytes(Paths.get(words[1]))))).use(activity);
          return "add-on store started";
        case "extension": {
          GeckoEngine.Companion.getExtensionManifests().put(words[1], new JSONObject(rest));
          String[] installed = new String[1];
          GlobalComponents.INSTANCE.getRequireComponents().getCore().getEngine().installWebExtension(words[1],
              extension -> { installed[0] = "installed " + extension.getId(); return Unit.INSTANCE; },
              error -> { installed[0] = "error " + error; return Unit.INSTANCE; });
          return installed[0];
        }
        case "updated": {
          BrowserStore store = GlobalComponents.INSTANCE.getRequireComponents().getCore().getStore();
          DartSide.waitFor(() -> store.getState().extensions.containsKey(words[1])
              && rest.equals(store.getState().extensions.get(words[1]).getEngineExtension().getMetadata().getVersion()), "the update of " + words[1]);
          return words[1] + " " + rest;
        }
        case "lock": {
          View panel = activity.findViewById(eu.pelnotra.flutter_mozilla_components.R.id.lock_panel);
          if (panel != null && words.length > 1) {
            ((EditText) panel.findViewById(eu.pelnotra.flutter_mozilla_components.R.id.lock_password)).setText(words[1]);
            panel.findViewById(eu.pelnotra.flutter_mozilla_components.R.id.lock_unlock).performClick();
            DartSide.idle();
            panel = activity.findViewById(eu.pelnotra.flutter_mozilla_components.R.id.lock_panel);
          }
          if (panel == null) {
            String profile = eu.pelnotra.flutter_mozilla_components.ActiveProfile.getPrefix();
            return "no lock: the window shows its content; the profile's unlock "
                + (profile == null ? null : eu.pelnotra.flutter_mozilla_components.lock.ProfileUnlockRegistry.INSTANCE.shared(profile));
          }
          return "lock " + texts(panel, new ArrayList<>());
        }
        case "widget": {
          Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(activity.getPackageName());
          ActivityInfo receiver = activity.getPackageManager().queryBroadcastReceivers(update, 0).get(0).activityInfo;
          ComponentName provider = new ComponentName(receiver.packageName, receiver.name);
          AppWidgetManager manager = AppWidgetManager.getInstance(activity);
          int id = Integer.parseInt(words[1]);
          shadowOf(manager).bindAppWidgetId(id, provider);
          activity.sendBroadcast(update.setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
          DartSide.idle();
          RemoteViews preview = manager.getWidgetPreview(provider, null, AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN);
          return receiver.name + ": widget " + id + " shows " + texts(shadowOf(manager).getViewFor(id), new ArrayList<>())
              + ", the preview " + (preview == null ? "none" : texts(preview.apply(activity, null), new ArrayList<>()));
        }
        case "page":
          GeckoEngine.Companion.getWebAppManifests().put(words[1], new JSONObject(rest));
          return "page " + words[1];
        case "signin": {
          Core core = GlobalComponents.INSTANCE.getRequireComponents().getCore();
          String state = Uri.parse(core.getStore().getState().tabs.stream()
              .filter(tab -> tab.getId().equals(core.getStore().getState().getSelectedTabId())).findFirst().get()
              .getContent().getUrl()).getQueryParameter("state");
          FxaAuthData data = new FxaAuthData(FxaServer.INSTANCE.signIn(state, words[1], rest), state);
          return "signed in: " + BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
              accountManager().finishAuthentication(data, continuation));
        }
        case "device": {
          String[] parts = rest.split("\\s+(?=\\[)", 2);
          ServerDevice device = new ServerDevice(words[1], parts[0], true);
          serverAccount().getDevices().add(device);
          for (Object tab : parts.length > 1 ? (List<?>) json(parts[1]) : List.of()) {
            device.getTabs().add(new RemoteTabRecord((String) ((List<?>) tab).get(0), List.of((String) ((List<?>) tab).get(1)), null, System.currentTimeMillis(), false));
          }
          return "device " + words[1] + " joined";
        }
        case "tabfrom": {
          String[] parts = rest.split("\\s+", 2);
          String me = accountManager().authenticatedAccount().inner.getCurrentDeviceId();
          serverDevice(me).getCommands().add(new SentTab(words[1], parts.length > 1 ? parts[1] : parts[0], parts[0], false));
          return "sent to " + me;
        }
        case "sent": {
          List<String> tabs = new ArrayList<>();
          for (SentTab tab : serverDevice(words[1]).getCommands()) {
            tabs.add(tab.getTitle() + " " + tab.getUrl() + (tab.getPrivate() ? " (private)" : ""));
          }
          return "waiting at " + words[1] + ": " + tabs;
        }
        case "distributor":
          installApp(words[1], rest, new IntentFilter("org.unifiedpush.android.distributor.REGISTER"), true);
          return "installed the distributor " + words[1];
        case "app": {
          Uri link = Uri.parse(rest);
          IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
          filter.addCategory(Intent.CATEGORY_BROWSABLE);
          filter.addDataScheme(link.getScheme());
          if (link.getHost() != null) {
            filter.addDataAuthority(link.getHost(), null);
          }
          installApp(words[1], words[1], filter, false);
          return "installed " + words[1] + ", which opens " + rest;
        }
        case "subscribe": {
          Object[] result = new Object[1];
          pushEngine().subscribePush(words[1], null, subscription -> {
            result[0] = subscription == null ? "no subscription" : "subscribed at " + subscription.getEndpoint();
            return Unit.INSTANCE;
          });
          return result[0];
        }
        case "push": {
          GeckoEngine engine = pushEngine();
          int before = engine.getPushMessages().size();
          WebPushSubscription subscription = engine.getPushSubscriptions().get(words[1]);
          if (subscription == null || !AutoPushServer.INSTANCE.send(subscription.getEndpoint(), rest.getBytes(StandardCharsets.UTF_8))) {
            return "the push server has no subscription for " + words[1];
          }
          DartSide.waitFor(() -> engine.getPushMessages().size() > before, "the push message");
          List<String> got = new ArrayList<>();
          for (kotlin.Pair<String, byte[]> message : engine.getPushMessages()) {
            got.add(message.getFirst() + ": " + new String(message.getSecond(), StandardCharsets.UTF_8));
          }
          return "the pages' service workers got " + got;
        }
        default:
          throw new IllegalArgumentException("Unknown call: " + words[0]);
      }
    }

    /** The texts that the views show, in order (a text field's typed text is not shown). */
    private static List<String> texts(View view, List<String> texts) {
      if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
        texts.add(((TextView) view).getText().toString());
      }
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), texts);
      }
      return texts;
    }

    private static GeckoEngine pushEngine() {
      return (GeckoEngine) GlobalComponents.INSTANCE.getRequireComponents().getCore().getEngine();
    }

    private static FxaAccountManager accountManager() {
      return GlobalComponents.INSTANCE.getRequireComponents().getBackgroundServices().getAccountManager();
    }

    /** The signed-in account, as the account server keeps it. */
    private static ServerAccount serverAccount() {
      return FxaServer.INSTANCE.getAccounts().get(accountManager().accountProfile().getEmail());
    }

    private static ServerDevice serverDevice(String id) {
      return serverAccount().getDevices().stream().filter(device -> device.getId().equals(id)).findFirst().get();
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, Object value) {
      if (value instanceof List) {
        intent.putStringArrayListExtra(key, new ArrayList<>((List<String>) value));
      } else if (value instanceof Integer) {
        intent.putExtra(key, (Integer) value);
      } else if (value instanceof Boolean) {
        intent.putExtra(key, (Boolean) value);
      } else {
        intent.putExtra(key, value == null ? null : value.toString());
      }
    }
  }

  /**
   * Starts the app as Android does: first the content providers that its manifest declares (the
   * system installs them when the app's process starts, Robolectric leaves that out; androidx.startup's
   * InitializationProvider runs the app's Initializers), then the activity.
   */
  @SuppressWarnings("unchecked")
  public static MainActivity startApp() throws Exception {
    return startApp(null);
  }

  /** The same, launching the activity with this intent (null: the launcher's). */
  @SuppressWarnings("unchecked")
  public static MainActivity startApp(Intent intent) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    for (ProviderInfo provider : context.getPackageManager()
        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
    }
    return (intent == null ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent)).setup().get();
  }

  /**
   * Installs another app, as the user would: the package, with its label, whose receiver (a
   * UnifiedPush distributor's) or activity (an app that opens links) takes the filter's intents.
   */
  public static void installApp(String packageName, String label, IntentFilter filter, boolean receiver) {
    PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(packages).installPackage(info);
    ComponentName component = new ComponentName(packageName, packageName + (receiver ? ".Receiver" : ".Main"));
    if (receiver) {
      shadowOf(packages).addReceiverIfNotPresent(component).exported = true;
      shadowOf(packages).addIntentFilterForReceiver(component, filter);
    } else {
      shadowOf(packages).addActivityIfNotPresent(component).exported = true;
      shadowOf(packages).addIntentFilterForActivity(component, filter);
    }
  }

  /** The values with each int as a long, as Pigeon's Dart codec writes every int in 64 bits. */
  static Object pigeonInts(Object value) {
    if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object item : (List<?>) value) {
        list.add(pigeonInts(item));
      }
      return list;
    }
    return value instanceof Integer ? (Object) ((Integer) value).longValue() : value;
  }

  /** A JSON text as the values Dart would send: lists, maps, strings, numbers, booleans, null. */
  static Object json(String text) throws Exception {
    return text == null ? null : plain(new JSONTokener(text).nextValue());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object plain(Object value) throws Exception {
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        list.add(plain(array.get(i)));
      }
      return list;
    }
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      if (object.has("enum")) {
        return Enum.valueOf((Class<Enum>) Class.forName(object.getString("enum")), object.getString("name"));
      }
      if (object.has("pigeon")) {
        return Class.forName(object.getString("pigeon")).getMethod("fromList", List.class)
            .invoke(null, plain(object.get("list")));
      }
      Map<String, Object> map = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, plain(object.get(key)));
      }
      return map;
    }
    return value == JSONObject.NULL ? null : value;
  }
}
