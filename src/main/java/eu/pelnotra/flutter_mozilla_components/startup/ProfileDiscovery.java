/*
 * Result of scanning one storage root. profiles holds DiscoveredProfile records for complete
 * profiles, and damaged holds what was rejected. getProfileIds projects the profiles to their ids.
 * Equality and hashing cover both lists.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Every complete profile under a storage root, and everything in that root that looked like a
 * profile but was not one.
 */
public final class ProfileDiscovery {
    /**
     * Shared result for a root that yielded nothing, backed by two empty lists.
     */
    public static final ProfileDiscovery EMPTY = new ProfileDiscovery(EmptyList.INSTANCE, EmptyList.INSTANCE);

    public final List profiles;
    public final List damaged;

    public ProfileDiscovery(List profiles, List damaged) {
        this.profiles = profiles;
        this.damaged = damaged;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProfileDiscovery) {
                ProfileDiscovery discovery = (ProfileDiscovery) o;
                if (profiles.equals(discovery.profiles) && damaged.equals(discovery.damaged)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final ArrayList getProfileIds() {
        Iterable profiles = this.profiles;
        // Presized to the list's size when it is a Collection, else to 10. Ids follow profile
        // order, duplicates are kept, and each element must be a DiscoveredProfile or the cast
        // throws.
        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
        for (Object profile : profiles) {
            ids.add(((DiscoveredProfile) profile).profileId);
        }
        return ids;
    }

    @Override
    public final int hashCode() {
        int result = profiles.hashCode() * 31;
        return damaged.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ProfileDiscovery(profiles=" + profiles + ", damaged=" + damaged + ")";
    }
}
