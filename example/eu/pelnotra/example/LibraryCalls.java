/*
 * Runs each library call inside a Robolectric test so that Android's Parcel, views and application
 * context exist, then prints every call as a "> call" line followed by a "< result" line. Run.run
 * calls five sections in a fixed order, then prints the combined flows' rounds. Each section
 * builds its own objects, and none reads another's results. The parcel section writes each value,
 * rewinds the parcel and reads it back through the class's CREATOR. The Nimbus section turns lists
 * into a RustBuffer and back. The metrics section records values on static metric objects and
 * reads them back with testGetValue, then forces the lazy metrics through their delegate fields.
 */
package eu.pelnotra.example;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import androidx.glance.AndroidResourceImageProvider;
import androidx.glance.EmittableImage;
import androidx.glance.ImageKtExternalSyntheticLambda2;
import androidx.glance.text.EmittableText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsDevicePublicKeyOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsPrfOutputs;
import com.google.android.gms.fido.fido2.api.common.CableAuthenticationData;
import com.google.android.gms.fido.fido2.api.common.CableAuthenticationExtension;
import com.google.android.gms.fido.fido2.api.common.CredentialPropertiesOutput;
import com.google.android.gms.fido.fido2.api.common.DevicePublicKeyExtension;
import com.google.android.gms.fido.fido2.api.common.GoogleMultiAssertionExtension;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import kotlin.Lazy;
import kotlin.Unit;
import mozilla.components.browser.menu2.adapter.MenuCandidateListAdapter;
import mozilla.components.browser.menu2.view.MenuView;
import mozilla.components.browser.menu2.view.MenuViewExternalSyntheticLambda1;
import mozilla.components.concept.menu.Side;
import mozilla.components.concept.menu.candidate.TextMenuCandidate;
import mozilla.telemetry.glean.internal.CommonMetricData;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.mozilla.appservices.places.GleanMetrics.PlacesManager;
import org.mozilla.appservices.remotesettings.GleanMetrics.RemoteSettings;
import org.mozilla.appservices.syncmanager.GleanMetrics.AddressesSyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.BookmarksSyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.CreditcardsSyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.FxaTabV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.HistorySyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.LoginsSyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.SyncSettings;
import org.mozilla.appservices.syncmanager.GleanMetrics.SyncV2;
import org.mozilla.appservices.syncmanager.GleanMetrics.TabsSyncV2;
import org.mozilla.experiments.nimbus.GleanMetrics.NimbusEvents;
import org.mozilla.experiments.nimbus.Nimbus;
import org.mozilla.experiments.nimbus.NimbusClient;
import org.mozilla.experiments.nimbus.NimbusFetchEnabled;
import org.mozilla.experiments.nimbus.internal.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library calls, which no Dart call reaches: FIDO2 extension objects written to a
 * parcel and read back, the Nimbus FFI list converters and fetch toggle, the telemetry metrics
 * recorded and the lazy ones built, a browser menu view with two items, a web app manifest's parts
 * parsed by the menu lambdas, two Glance updaters applied and two flows combined. Each call is
 * printed with its result.
 * Runs under Robolectric (Android's Parcel and views): mvn -B -q test-compile exec:exec@library
 */
public final class LibraryCalls {
  /**
   * Hands the Run class to HostExample.runUnderRobolectric rather than calling its method
   * directly, so that the Android classes used below are available when the calls run.
   */
  public static void main(String[] args) {
    HostExample.runUnderRobolectric(Run.class);
  }

  /**
   * RobolectricTestRunner supplies the Android framework, including the application that
   * RuntimeEnvironment.getApplication returns to the menu section.
   */
  @RunWith(RobolectricTestRunner.class)
  public static final class Run {
    @Test
    public void run() throws Exception {
      // The order below only sets the order of the printout, since no section depends on what an
      // earlier one left behind.
      parcels();
      nimbus();
      metrics();
      menus();
      widgets();
      System.out.println("> combineInternal(flowOf(1, 2), flowOf(a, b))\n< rounds " + CombinedFlowsKt.combinedRounds());
    }
  }

  private static void menus() {
    // The view is built with the Robolectric application as its context, so this line fails
    // outside the runner.
    MenuView menu = new MenuView(RuntimeEnvironment.getApplication());
    menu.setVisibleSide(Side.END);
    // The RecyclerView is found by the library's own id, and its adapter is cast to
    // MenuCandidateListAdapter so that the two candidates can be submitted to it.
    RecyclerView list = menu.findViewById(mozilla.components.browser.menu2.R.id.mozac_browser_menu_recyclerView);
    ((MenuCandidateListAdapter) list.getAdapter()).submitList(Arrays.asList(new TextMenuCandidate("Share", () -> Unit.INSTANCE), new TextMenuCandidate("Settings", () -> Unit.INSTANCE)));
    // RecyclerView creates its child rows only during layout, so without an exact 600 by 800
    // measure and a layout the loop below would see zero children and print an empty list.
    menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    menu.layout(0, 0, 600, 800);
    List<String> shown = new ArrayList<>();
    // Each row is cast to TextView to read its label, so a row of any other view type would throw
    // ClassCastException here.
    for (int i = 0; i < list.getChildCount(); i++) {
      shown.add(((TextView) list.getChildAt(i)).getText().toString());
    }
    // The suffix is added only when the list's LinearLayoutManager reports stackFromEnd, which is
    // how the END side shows up in the printout.
    System.out.println("> MenuView: setVisibleSide(END), submitList(Share, Settings), laid out\n< shows " + shown
        + (((LinearLayoutManager) list.getLayoutManager()).getStackFromEnd() ? " stacked from the end" : ""));

    // Each pair holds the byte passed to the lambda's constructor and the JSON text of one
    // manifest part; Byte.parseByte throws NumberFormatException for any value outside -128 to
    // 127.
    for (String[] call : new String[][] {
        {"19", "{\"src\": \"/icon-192.png\", \"sizes\": \"192x192 any\", \"type\": \"image/png\", \"purpose\": \"any maskable\"}"},
        {"14", "{\"platform\": \"play\", \"id\": \"org.example.app\", \"fingerprints\": [{\"type\": \"sha256_cert\", \"value\": \"AB:CD\"}]}"}}) {
      try {
        // The text is parsed into a JSONObject first, and the lambda's return value for that
        // object is printed as the result.
        System.out.println("> MenuViewExternalSyntheticLambda1(" + call[0] + ") " + call[1] + "\n< "
            + new MenuViewExternalSyntheticLambda1(Byte.parseByte(call[0])).invoke(new JSONObject(call[1])));
      } catch (org.json.JSONException e) {
        // JSONException is a checked exception, so it is rethrown unchecked, which makes the run
        // fail at the bad entry instead of skipping it.
        throw new IllegalStateException(e);
      }
    }
  }

  private static void widgets() {
    EmittableImage image = new EmittableImage();
    // The updater is applied to a fresh EmittableImage with a resource image provider for id 7,
    // and the next line reads the image's provider back to show what the call left there.
    new ImageKtExternalSyntheticLambda2((byte) 0).invoke(image, new AndroidResourceImageProvider(7));
    System.out.println("> ImageKtExternalSyntheticLambda2(0): image provider\n< " + image.getProvider());
    EmittableText text = new EmittableText();
    // The same lambda class, built with another byte, is applied to an EmittableText and a string,
    // and its effect is read back through getText.
    new ImageKtExternalSyntheticLambda2((byte) 23).invoke(text, "Search the web");
    System.out.println("> ImageKtExternalSyntheticLambda2(23): text\n< " + text.getText());
  }

  private static void parcels() {
    CableAuthenticationData cable = new CableAuthenticationData();
    // The same cable object is used on its own and also twice inside the list, so the extension's
    // parcel carries two copies of it.
    cable.version = 1;
    cable.clientEid = new byte[] {1, 2, 3};
    CableAuthenticationExtension cables = new CableAuthenticationExtension();
    cables.cableAuthentication = Arrays.asList(cable, cable);
    for (Parcelable value : Arrays.asList(new AuthenticationExtensionsDevicePublicKeyOutputs(new byte[] {1, 2}, new byte[] {3}),
        new AuthenticationExtensionsPrfOutputs(true, new byte[] {4}, new byte[] {5, 6}), cable, cables,
        new CredentialPropertiesOutput(true), new DevicePublicKeyExtension(true), new GoogleMultiAssertionExtension(false))) {
      // Parcel.obtain takes a parcel from the platform's pool, and recycle at the end of the loop
      // returns it.
      Parcel parcel = Parcel.obtain();
      value.writeToParcel(parcel, 0);
      // Writing leaves the position at the end of the data, so the parcel is rewound to 0; without
      // this the read would start past the written bytes.
      parcel.setDataPosition(0);
      try {
        // By the Parcelable contract, CREATOR is a public static field, so it is read with a null
        // receiver; if a class lacks the field, getField throws NoSuchFieldException, which is a
        // ReflectiveOperationException.
        Parcelable.Creator<?> creator = (Parcelable.Creator<?>) value.getClass().getField("CREATOR").get(null);
        Object read = creator.createFromParcel(parcel);
        // dataSize is the number of bytes the write produced, and "equal" depends only on the
        // class's own equals method.
        System.out.println("> parcel " + value.getClass().getSimpleName() + "\n< " + parcel.dataSize()
            + " bytes, read back " + (value.equals(read) ? "equal" : "different: " + read));
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      parcel.recycle();
    }
  }

  private static void nimbus() {
    // Each call passes a converter's lower and lift as method references along with a two-element
    // list, so the printout shows the encoded length and the list decoded from that same buffer.
    lowerAndLift(FfiConverterSequenceTypeEnrollmentChangeEvent.INSTANCE::lower, FfiConverterSequenceTypeEnrollmentChangeEvent.INSTANCE::lift,
        Arrays.asList(new EnrollmentChangeEvent("search", "control", "enrollment"), new EnrollmentChangeEvent("tabs", "treatment", "unenrollment")));
    lowerAndLift(FfiConverterSequenceTypeEnrollmentSlugs.INSTANCE::lower, FfiConverterSequenceTypeEnrollmentSlugs.INSTANCE::lift,
        Arrays.asList(new EnrollmentSlugs("search", "control"), new EnrollmentSlugs("tabs", "treatment")));
    lowerAndLift(FfiConverterSequenceTypeEnrollmentStatusExtraDef.INSTANCE::lower, FfiConverterSequenceTypeEnrollmentStatusExtraDef.INSTANCE::lift,
        Arrays.asList(new EnrollmentStatusExtraDef("search", "Enrolled", "control"), new EnrollmentStatusExtraDef("tabs", "NotEnrolled", "")));
    lowerAndLift(FfiConverterSequenceTypeExperimentBranch.INSTANCE::lower, FfiConverterSequenceTypeExperimentBranch.INSTANCE::lift,
        Arrays.asList(new ExperimentBranch("control", 50), new ExperimentBranch("treatment", 50)));
    lowerAndLift(FfiConverterSequenceTypeFirefoxLabsMetadata.INSTANCE::lower, FfiConverterSequenceTypeFirefoxLabsMetadata.INSTANCE::lift,
        Arrays.asList(new FirefoxLabsMetadata("labs-a", "Tab groups"), new FirefoxLabsMetadata("labs-b", "Vertical tabs")));
    lowerAndLift(FfiConverterSequenceTypeGeckoPrefState.INSTANCE::lower, FfiConverterSequenceTypeGeckoPrefState.INSTANCE::lift,
        Arrays.asList(new GeckoPrefState("a.b", "true"), new GeckoPrefState("c.d", "3")));
    lowerAndLift(FfiConverterSequenceTypeOriginalGeckoPref.INSTANCE::lower, FfiConverterSequenceTypeOriginalGeckoPref.INSTANCE::lift,
        Arrays.asList(new OriginalGeckoPref("a.b", "false"), new OriginalGeckoPref("c.d", "1")));

    Nimbus nimbus = new Nimbus(new NimbusClient());
    // Both rounds share the same Nimbus object, so the false round starts from whatever state the
    // true round left.
    for (boolean enabled : new boolean[] {true, false}) {
      NimbusFetchEnabled toggle = new NimbusFetchEnabled(nimbus, enabled);
      toggle.setFetchEnabled();
      toggle.applyPendingExperiments();
      toggle.setExperimentParticipation();
      toggle.setRolloutParticipation();
      // The four values are read from the Nimbus object and its client after all four toggle
      // calls, not from the toggle.
      System.out.println("> NimbusFetchEnabled(" + enabled + "): setFetchEnabled, applyPendingExperiments, setExperimentParticipation, setRolloutParticipation"
          + "\n< fetch enabled " + nimbus.getNimbusClient().isFetchEnabled() + ", pending experiments applied " + nimbus.getPendingExperimentsApplied()
          + ", experiment participation " + nimbus.getExperimentParticipation() + ", rollout participation " + nimbus.getRolloutParticipation());
    }
  }

  private static void lowerAndLift(Function<List<?>, RustBuffer> lower, Function<RustBuffer, List<?>> lift, List<?> list) {
    // lower encodes the whole list into a single RustBuffer, and buffer.len is the encoded byte
    // count that gets printed.
    RustBuffer buffer = lower.apply(list);
    System.out.println("> lower " + list + "\n< " + buffer.len + " bytes, lifted back " + lift.apply(buffer));
  }

  private static void metrics() throws Exception {
    // Each metric is written first and then read back with testGetValue, which returns the value
    // recorded so far in this process.
    TabsSyncV2.incomingLabel.add(3);
    System.out.println("> TabsSyncV2.incomingLabel.add(3)\n< " + TabsSyncV2.incomingLabel.testGetValue());
    SyncV2.failureReasonLabel.set("network");
    System.out.println("> SyncV2.failureReasonLabel.set(network)\n< " + SyncV2.failureReasonLabel.testGetValue());
    // Event extras are built positionally, and null is passed for the extras that this call leaves
    // unset.
    FxaTabV2.INSTANCE.getReceived().record(new FxaTabV2.ReceivedExtra("flow-1", "push", null));
    System.out.println("> FxaTabV2.received.record\n< " + FxaTabV2.INSTANCE.getReceived().testGetValue());
    SyncSettings.INSTANCE.getSave().record(new SyncSettings.SaveExtra("tabs", "history,bookmarks"));
    System.out.println("> SyncSettings.save.record\n< " + SyncSettings.INSTANCE.getSave().testGetValue());
    NimbusEvents.INSTANCE.getEnrollment().record(new NimbusEvents.EnrollmentExtra("control", "search"));
    System.out.println("> NimbusEvents.enrollment.record\n< " + NimbusEvents.INSTANCE.getEnrollment().testGetValue());
    // This class exposes its metric through Companion rather than INSTANCE.
    RemoteSettings.Companion.getUptakeRemotesettings().record(new RemoteSettings.UptakeRemotesettingsExtra("5", null, "offline", "main", null, null, null));
    System.out.println("> RemoteSettings.uptakeRemotesettings.record\n< " + RemoteSettings.Companion.getUptakeRemotesettings().testGetValue());
    // Lists eight metric classes, whose lazily built metrics are forced and described below.
    for (Class<?> metrics : Arrays.asList(AddressesSyncV2.class, BookmarksSyncV2.class, CreditcardsSyncV2.class,
        HistorySyncV2.class, LoginsSyncV2.class, SyncV2.class, TabsSyncV2.class, PlacesManager.class)) {
      for (Field field : metrics.getFields()) {
        // Kotlin stores a "by lazy" property in a field whose name ends in "$delegate"; getFields
        // returns only public fields, so only those delegates are found.
        if (field.getName().endsWith("$delegate")) {
          // get(null) assumes the field is static, and getValue builds the metric on first access.
          Object metric = ((Lazy) field.get(null)).getValue();
          // getMeta is found by reflection because the metric classes differ, and a class without
          // it throws NoSuchMethodException.
          CommonMetricData meta = (CommonMetricData) metric.getClass().getMethod("getMeta").invoke(metric);
          System.out.println("> " + metrics.getSimpleName() + "." + field.getName() + "\n< " + metric.getClass().getSimpleName()
              + " " + meta.getCategory() + "." + meta.getName() + " in " + meta.getSendInPings());
        }
      }
    }
  }
}
