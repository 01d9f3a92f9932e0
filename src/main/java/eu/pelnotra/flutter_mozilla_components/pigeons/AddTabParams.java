/*
 * Holds the parameters for adding a tab as an immutable value that is passed over the Pigeon
 * channel. toList and fromList convert it to and from a positional list in the constructor's
 * parameter order, not the field declaration order. equals and hashCode go field by field through
 * PigeonUtils.deepEquals and deepHash, visiting the fields in the same order.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.Map;

public final class AddTabParams {
    public final Map<String, String> additionalHeaders;
    public final String contextId;
    public final String url;
    public final boolean startLoading;
    public final String parentId;
    public final boolean private_;
    public final HistoryMetadataKey historyMetadata;
    public final LoadUrlFlagsValue flags;
    public final SourceValue source;

    public AddTabParams(String url, boolean startLoading, String parentId, LoadUrlFlagsValue flags, String contextId, SourceValue source, boolean private_, HistoryMetadataKey historyMetadata, Map<String, String> additionalHeaders) {
        this.url = url;
        this.startLoading = startLoading;
        this.parentId = parentId;
        this.flags = flags;
        this.contextId = contextId;
        this.source = source;
        this.private_ = private_;
        this.historyMetadata = historyMetadata;
        this.additionalHeaders = additionalHeaders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly the same class can be equal; null or any other type returns
        // false.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        AddTabParams addTabParams = (AddTabParams) o;
        return PigeonUtils.deepEquals(this.url, addTabParams.url) && PigeonUtils.deepEquals(this.startLoading, addTabParams.startLoading) && PigeonUtils.deepEquals(this.parentId, addTabParams.parentId) && PigeonUtils.deepEquals(this.flags, addTabParams.flags) && PigeonUtils.deepEquals(this.contextId, addTabParams.contextId) && PigeonUtils.deepEquals(this.source, addTabParams.source) && PigeonUtils.deepEquals(this.private_, addTabParams.private_) && PigeonUtils.deepEquals(this.historyMetadata, addTabParams.historyMetadata) && PigeonUtils.deepEquals(this.additionalHeaders, addTabParams.additionalHeaders);
    }

    @Override
    public int hashCode() {
        // Starts from the class hash times 31 and folds in each field in the same order that
        // equals compares them.
        int hash = TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(AddTabParams.class.hashCode() * 31, 31, this.url), 31, this.startLoading), 31, this.parentId);
        int hash1 = TableInfo$$ExternalSyntheticOutline0.m((PigeonUtils.deepHash(this.flags) + hash) * 31, 31, this.contextId);
        int hash2 = TableInfo$$ExternalSyntheticOutline0.m((PigeonUtils.deepHash(this.source) + hash1) * 31, 31, this.private_);
        int hash3 = (PigeonUtils.deepHash(this.historyMetadata) + hash2) * 31;
        return PigeonUtils.deepHash(this.additionalHeaders) + hash3;
    }

    @Override
    public final String toString() {
        // Prints the private_ field under the name private.
        return "AddTabParams(url=" + this.url + ", startLoading=" + this.startLoading + ", parentId=" + this.parentId + ", flags=" + this.flags + ", contextId=" + this.contextId + ", source=" + this.source + ", private=" + this.private_ + ", historyMetadata=" + this.historyMetadata + ", additionalHeaders=" + this.additionalHeaders + ")";
    }

    /**
     * This index order is the list layout, with url at 0 through additionalHeaders at 8, and
     * fromList reads back the same indices.
     */
    public java.util.List<Object> toList() {
        return java.util.Arrays.asList(url, startLoading, parentId, flags, contextId, source, private_, historyMetadata, additionalHeaders);
    }

    @SuppressWarnings("unchecked")
    public static AddTabParams fromList(java.util.List<?> list) {
        // The list needs at least nine elements. Indices 1 and 6 are unboxed into boolean
        // parameters, so a null there throws NullPointerException. An element of the wrong type
        // throws ClassCastException.
        return new AddTabParams((String) list.get(0), (Boolean) list.get(1), (String) list.get(2), (LoadUrlFlagsValue) list.get(3), (String) list.get(4), (SourceValue) list.get(5), (Boolean) list.get(6), (HistoryMetadataKey) list.get(7), (Map<String, String>) list.get(8));
    }
}
