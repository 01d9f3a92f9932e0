/*
 * Wraps a single URL as a value; its equality, hashing, text form and one-element list all come
 * from that URL.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TrackingProtectionException {
    public final String url;

    public TrackingProtectionException(String url) {
        super();

        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackingProtectionException that = (TrackingProtectionException) o;
        return PigeonUtils.deepEquals(url, that.url);
    }

    @Override
    public int hashCode() {

        // For a URL hash h and class hash C the result is h + 31 * C, and int addition wraps on
        // overflow.
        return PigeonUtils.deepHash(url) + TrackingProtectionException.class.hashCode() * 31;
    }

    public List toList() {
        return CollectionsKt.listOf(url);
    }

    @Override
    public String toString() {
        return "TrackingProtectionException(url=" + url + ")";
    }
}
