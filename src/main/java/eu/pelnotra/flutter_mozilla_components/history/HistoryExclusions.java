package eu.pelnotra.flutter_mozilla_components.history;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pelnotra.flutter_mozilla_components.ActiveProfile;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

/**
 * The user-managed history exclusions: excluded tabs and excluded contexts.
 *
 * Both are stored per profile, namespaced by the active profile's prefix.
 */
public final class HistoryExclusions {
    /**
     * Sole instance; the private constructor stops any other, though every member here is static.
     */
    public static final HistoryExclusions INSTANCE = new HistoryExclusions();

    /**
     * Ids of the tabs whose visits are excluded. Never mutate; only publish a fresh instance.
     */
    public static volatile Set<String> excludedTabIds = Collections.emptySet();

    /**
     * Every tab id known to belong to a live tab.
     */
    public static volatile Set<String> knownTabIds = Collections.emptySet();

    /**
     * Tab ids stamped *unknown* in this process. Concurrent, as it is stamped and read from
     * different threads.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> provisionalTabIds =
            ConcurrentHashMap.newKeySet();

    /** Contexts whose visits are excluded. */
    public static volatile Set<String> excludedContextIds = Collections.emptySet();

    /** Reloads the stored sets when the preferences change (the preferences hold it only weakly). */
    private static final SharedPreferences.OnSharedPreferenceChangeListener RELOAD = (prefs, key) -> load(prefs);

    private HistoryExclusions() {
    }

    /** Publishes the sets stored by the app's exclusion settings, now and after each change. */
    public static void watch(SharedPreferences prefs) {
        prefs.registerOnSharedPreferenceChangeListener(RELOAD);
        load(prefs);
    }

    private static void load(SharedPreferences prefs) {
        excludedTabIds = readExclusions(prefs, "excluded_tab_ids");
        excludedContextIds = readExclusions(prefs, "excluded_context_ids");
        knownTabIds = readExclusions(prefs, "known_tab_ids");
    }

    /** Whether a visit in the given tab and context is excluded from history. */
    public static boolean isExcluded(@Nullable String tabId, @Nullable String context) {
        // Context exclusion is checked first, so it applies even when the tab id is null.
        if (context != null && excludedContextIds.contains(context)) return true;
        if (tabId == null) return false;
        if (excludedTabIds.contains(tabId)) return true;
        // A provisional id is excluded unless its tab is known.
        return !knownTabIds.contains(tabId) && provisionalTabIds.contains(tabId);
    }

    /** Stamps a freshly minted *unknown* identity as suppressed. */
    public static void markProvisional(String tabId) {
        // Throws on a null id before touching the set; stamping the same id twice leaves one
        // entry.
        provisionalTabIds.add(Objects.requireNonNull(tabId));
    }

    /** The per-profile storage key, or null outside a profile. */
    @Nullable
    public static String profileKey(String baseKey) {
        String prefix = ActiveProfile.getPrefix();
        // With base key "x" and prefix "p" this gives "x.p".
        return prefix != null ? baseKey + "." + prefix : null;
    }

    /** Every identity, exactly as stored. */
    @NonNull
    public static Set<String> readExclusions(SharedPreferences prefs, String baseKey) {
        String key = profileKey(baseKey);
        if (key != null) {
            // An existing profile set, even an empty one, wins; only a missing key falls back to
            // the global set.
            Set<String> set = prefs.getStringSet(key, null);
            // Copies into a Kotlin set so callers never hold the instance returned by
            // SharedPreferences.
            if (set != null) return CollectionsKt.toSet(set);
        }
        // Falls back to the global, unprefixed set.
        Set<String> legacy = prefs.getStringSet(baseKey, Collections.emptySet());
        return CollectionsKt.toSet(legacy != null ? legacy : Collections.<String>emptySet());
    }
}
