// Stand-in for the Nimbus experiments SDK (not served): a client whose fetching is switched on and
// off, and the participation settings; it fetches and enrols nothing.
package org.mozilla.experiments.nimbus

import android.util.Log

class NimbusClient {
    private var fetchEnabled = false

    fun setFetchEnabled(flag: Boolean) {
        fetchEnabled = flag
    }

    fun isFetchEnabled() = fetchEnabled
}

class Nimbus(val nimbusClient: NimbusClient = NimbusClient()) {
    var pendingExperimentsApplied = false
        private set
    var experimentParticipation = false
        private set
    var rolloutParticipation = false
        private set

    /** Runs a client call by name; a failure is logged, not thrown. */
    fun withCatchAll(name: String, call: (NimbusClient, String) -> Unit) {
        try {
            call(nimbusClient, name)
        } catch (e: Exception) {
            Log.e("Nimbus", "$name failed", e)
        }
    }

    fun applyPendingExperimentsOnThisThread(apply: Boolean) {
        pendingExperimentsApplied = apply
    }

    fun setExperimentParticipationOnThisThread(active: Boolean) {
        experimentParticipation = active
    }

    fun setRolloutParticipationOnThisThread(active: Boolean) {
        rolloutParticipation = active
    }
}
