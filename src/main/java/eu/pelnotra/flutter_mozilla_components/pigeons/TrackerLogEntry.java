/*
 * Holds one tracker record: a URL, the category names that were blocked and those that were
 * loaded, and two flags. equals, hashCode and toString all use the same five fields. toList lays
 * those fields out as a flat list in declaration order, with url first and unblockedBySmartBlock
 * last.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import io.flutter.embedding.android.RenderMode$EnumUnboxingLocalUtility;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TrackerLogEntry {
    public final String url;
    /**
     * The constructor keeps the list references it is given and does not copy them.
     */
    public final List<String> blockedCategories;
    public final List<String> loadedCategories;
    public final boolean cookiesBlocked;
    public final boolean unblockedBySmartBlock;

    public TrackerLogEntry(String url, List<String> blockedCategories, List<String> loadedCategories, boolean cookiesBlocked, boolean unblockedBySmartBlock) {
        super();

        this.url = url;
        this.blockedCategories = blockedCategories;
        this.loadedCategories = loadedCategories;
        this.cookiesBlocked = cookiesBlocked;
        this.unblockedBySmartBlock = unblockedBySmartBlock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of using instanceof, so only exact TrackerLogEntry
        // instances can match; a null argument returns false before the cast.
        if (o == null || getClass() != o.getClass()) return false;
        TrackerLogEntry that = (TrackerLogEntry) o;
        return PigeonUtils.deepEquals(url, that.url) &&
                PigeonUtils.deepEquals(blockedCategories, that.blockedCategories) &&
                PigeonUtils.deepEquals(loadedCategories, that.loadedCategories) &&
                cookiesBlocked == that.cookiesBlocked &&
                unblockedBySmartBlock == that.unblockedBySmartBlock;
    }

    @Override
    public int hashCode() {

        // Fold the field hashes in declaration order, seeded with the class hash
        int result = TrackerLogEntry.class.hashCode() * 31;
        // Each step takes the running result and one field, in the same order in which equals
        // checks the fields.
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, url);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, blockedCategories);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, loadedCategories);
        result = TableInfo$$ExternalSyntheticOutline0.m(result, 31, cookiesBlocked);
        return RenderMode$EnumUnboxingLocalUtility.m(result, unblockedBySmartBlock);
    }

    /**
     * The two flags are boxed to Boolean when they are placed in the Object array, at indexes 3
     * and 4.
     */
    public List toList() {
        return CollectionsKt.listOf(new Object[]{
                url,
blockedCategories,
loadedCategories,
cookiesBlocked,
unblockedBySmartBlock
        });
    }

    @Override
    public String toString() {
        return "TrackerLogEntry(url=" + url + ", blockedCategories=" + blockedCategories + ", loadedCategories="
                + loadedCategories + ", cookiesBlocked=" + cookiesBlocked + ", unblockedBySmartBlock="
                + unblockedBySmartBlock + ")";
    }
}
