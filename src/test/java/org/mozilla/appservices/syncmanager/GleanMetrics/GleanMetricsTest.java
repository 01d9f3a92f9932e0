/*
 * Checks generated Glean metrics. An event records only its non-null extras. Every lazily built
 * metric in the listed classes carries the category and name that its class and field spell.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import mozilla.telemetry.glean.internal.CommonMetricData;
import org.junit.Test;
import org.mozilla.appservices.places.GleanMetrics.PlacesManager;

public class GleanMetricsTest {
  /** An event metric records with the extras that its keys allow. */
  @Test
  public void eventsRecord() {
    // The null second extra is left out, so the recorded map holds only flow_id and stream_id.
    FxaTabV2.INSTANCE.getReceived().record(new FxaTabV2.ReceivedExtra("flow", null, "stream"));
    Map<String, String> received = new HashMap<>();
    received.put("flow_id", "flow");
    received.put("stream_id", "stream");
    assertEquals(Collections.singletonList(received), FxaTabV2.INSTANCE.getReceived().testGetValue());
  }

  /** Each lazy metric that the byte-id factories build is the one its field names. */
  @Test
  public void lazyMetricsMatchTheirFields() throws Exception {
    for (Class<?> metrics : Arrays.asList(AddressesSyncV2.class, BookmarksSyncV2.class, CreditcardsSyncV2.class,
        HistorySyncV2.class, LoginsSyncV2.class, SyncV2.class, TabsSyncV2.class, PlacesManager.class)) {
      // Only fields ending in $delegate hold the lazy metrics; every other field is skipped.
      for (Field field : metrics.getFields()) {
        if (!field.getName().endsWith("$delegate")) {
          continue;
        }
        Object metric = ((Lazy) field.get(null)).getValue();
        CommonMetricData meta = (CommonMetricData) metric.getClass().getMethod("getMeta").invoke(metric);
        // Names are turned into snake case. BookmarksSyncV2 gives bookmarks_sync_v2, and a field
        // such as outgoingBatches$delegate would give outgoing_batches.
        String name = field.getName().replace("$delegate", "").replaceAll("([A-Z])", "_$1").toLowerCase();
        String category = metrics.getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
        // The field's text is used as the failure message, naming the field that disagrees.
        assertEquals(field.toString(), category + "." + name, meta.getCategory() + "." + meta.getName());
      }
    }
  }
}
