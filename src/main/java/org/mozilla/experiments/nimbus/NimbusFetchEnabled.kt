/*
 * Holds one fixed enabled flag and passes it to a Nimbus instance. Fetch enabling goes through
 * withCatchAll under a label, while the participation and pending-apply methods call the
 * OnThisThread variants directly.
 */
package org.mozilla.experiments.nimbus

internal class NimbusFetchEnabled(
	private val nimbus: Nimbus,
	private val enabled: Boolean,
) {
	fun setFetchEnabled() {
		nimbus.withCatchAll("setFetchEnabled") { nimbusClient, _ ->
			nimbusClient.setFetchEnabled(enabled)
		}
	}

	fun applyPendingExperiments() {
		nimbus.applyPendingExperimentsOnThisThread(enabled)
	}

	fun setExperimentParticipation() {
		nimbus.setExperimentParticipationOnThisThread(enabled)
	}

	fun setRolloutParticipation() {
		nimbus.setRolloutParticipationOnThisThread(enabled)
	}
}
