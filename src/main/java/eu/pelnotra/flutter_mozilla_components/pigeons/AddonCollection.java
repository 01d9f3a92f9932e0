/*
 * Holds an add-on collection's server URL, user and name as an immutable value. It has
 * field-by-field equality through PigeonUtils, a matching hash, and a positional list form for the
 * Pigeon channel.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AddonCollection {
    public final String serverURL;
    public final String collectionUser;
    public final String collectionName;

    public AddonCollection(String serverURL, String collectionUser, String collectionName) {
        this.serverURL = serverURL;
        this.collectionUser = collectionUser;
        this.collectionName = collectionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null, or any object of another class, is never equal.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        AddonCollection addonCollection = (AddonCollection) o;
        return
                PigeonUtils.deepEquals(this.serverURL, addonCollection.serverURL)
                &&
                PigeonUtils.deepEquals(this.collectionUser, addonCollection.collectionUser)
                &&
                PigeonUtils.deepEquals(this.collectionName, addonCollection.collectionName)
        ;
    }

    @Override
    public int hashCode() {
        // Folds the class hash with serverURL, then collectionUser, then collectionName, which are
        // the same fields that equals compares.
        int hash = TableInfo$$ExternalSyntheticOutline0.m(TableInfo$$ExternalSyntheticOutline0.m(AddonCollection.class.hashCode() * 31, 31, this.serverURL), 31, this.collectionUser);
        return PigeonUtils.deepHash(this.collectionName) + hash;
    }

    public final List<Object> toList() {
        // The order serverURL, collectionUser, collectionName is the positional layout that any
        // reader of this list must follow.
        return CollectionsKt.listOf(this.serverURL, this.collectionUser, this.collectionName);
    }

    @Override
    public final String toString() {
        return "AddonCollection(serverURL=" + this.serverURL + ", collectionUser=" + this.collectionUser + ", collectionName=" + this.collectionName + ")";
    }
}
