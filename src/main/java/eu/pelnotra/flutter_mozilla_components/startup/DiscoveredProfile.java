/*
 * Immutable record of one profile found on disk, compared and hashed by id, directory and name
 * together. The same id seen at another path or with another name therefore counts as a different
 * discovery.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import java.io.File;

/**
 * One discovered profile: its id, its directory at discovery time, and its name.
 */
public final class DiscoveredProfile {
    public final String profileId;
    public final File directory;
    public final String name;

    public DiscoveredProfile(String profileId, File directory, String name) {
        this.profileId = profileId;
        this.directory = directory;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DiscoveredProfile) {
                DiscoveredProfile profile = (DiscoveredProfile) o;
                // File equality compares abstract pathnames, not the files they name, so two
                // different paths to one directory stay unequal. All three fields must be
                // non-null.
                if (profileId.equals(profile.profileId) && directory.equals(profile.directory)
                        && name.equals(profile.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = profileId.hashCode() * 31;
        result = (directory.hashCode() + result) * 31;
        return name.hashCode() + result;
    }

    @Override
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(new StringBuilder("DiscoveredProfile(profileId=")
                .append(profileId).append(", directory=").append(directory).append(", name="), name, ")");
    }
}
