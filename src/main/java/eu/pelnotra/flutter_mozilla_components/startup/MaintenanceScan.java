/*
 * Snapshot of one pass over a profile's maintenance state: parsed journals, journals that could
 * not be read, and leftover artifacts. Only the parsed journals are interpreted here. They are
 * filtered down to those that have not resolved to a completed phase, keeping their input order.
 */
package eu.pelnotra.flutter_mozilla_components.startup;

import androidx.core.graphics.Insets$$ExternalSyntheticOutline3;
import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

/** Profile-local maintenance state observed in one pass. */
public final class MaintenanceScan {
    /**
     * Shared instance with three empty lists, for a pass that found nothing.
     */
    public static final MaintenanceScan EMPTY = new MaintenanceScan(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);

    public final List journals;
    public final List unreadableJournals;
    public final List artifacts;

    public MaintenanceScan(List journals, List unreadableJournals, List artifacts) {
        this.journals = journals;
        this.unreadableJournals = unreadableJournals;
        this.artifacts = artifacts;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MaintenanceScan) {
                MaintenanceScan scan = (MaintenanceScan) o;
                if (journals.equals(scan.journals) && unreadableJournals.equals(scan.unreadableJournals)
                        && artifacts.equals(scan.artifacts)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** Journals whose kind or phase is unknown count as incomplete. */
    public final ArrayList getIncompleteJournals() {
        ArrayList result = new ArrayList();
        Iterator iterator = this.journals.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Every element of journals must be a MaintenanceJournalSummary, or this cast throws.
            MaintenanceJournalSummary summary = (MaintenanceJournalSummary) element;
            // Both the kind and a phase for that kind must resolve. Otherwise the journal goes
            // straight into the result, e.g. a DELETE journal whose phaseId matches no delete
            // phase.
            if (summary.getKind() != null && (summary.getRestorePhase() != null || summary.getDeletePhase() != null)) {
                // The phase getter for the other kind returns null, which never equals COMPLETED,
                // so only the matching phase decides. A RESTORE journal at RestorePhase.COMPLETED
                // is left out; one at any other restore phase is kept.
                if (summary.getRestorePhase() != RestorePhase.COMPLETED && summary.getDeletePhase() != DeletePhase.COMPLETED) {
                    result.add(element);
                }
            } else {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = Insets$$ExternalSyntheticOutline3.m(journals.hashCode() * 31, 31, unreadableJournals);
        return artifacts.hashCode() + result;
    }

    @Override
    public final String toString() {
        return TableInfo$$ExternalSyntheticOutline0.m(")",
                new StringBuilder("MaintenanceScan(journals=").append(journals).append(", unreadableJournals=")
                .append(unreadableJournals).append(", artifacts="), artifacts);
    }
}
