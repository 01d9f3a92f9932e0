/*
 * Declares the event metrics for the experiment lifecycle, together with the extra-data classes
 * that each event carries. Each metric is built lazily in the "nimbus_events" category, is sent in
 * the "events" ping and uses ping lifetime. Each extra class turns its nullable properties into a
 * string map whose keys match the allowedExtraKeys of its paired metric. isReady is the one metric
 * that takes NoExtras.
 */
package org.mozilla.experiments.nimbus.GleanMetrics

import mozilla.telemetry.glean.private_.CommonMetricData
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType
import mozilla.telemetry.glean.private_.Lifetime
import mozilla.telemetry.glean.private_.NoExtras

@Suppress("ClassNaming")
object NimbusEvents {
	// Define an `EventExtras` class for each event that has extra properties defined.
	data class EnrollFailedExtra(// Extras for enroll_failed
		val branch: String?,
		val experiment: String?,
		val reason: String?,
	) : EventExtras {
		/**
		 * Builds a new map on each call and adds only non-null properties. For example,
		 * branch="a", experiment=null and reason="x" give {branch=a, reason=x}, and all-null input
		 * gives an empty map. The keys must stay identical to enrollFailed's allowedExtraKeys.
		 */
		override fun toExtraRecord(): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			branch?.let{ map["branch"] = branch }
			experiment?.let{ map["experiment"] = experiment }
			reason?.let{ map["reason"] = reason }
			return map
		}
	}

	@Suppress("ClassNaming")
	data class UnenrollFailedExtra(// Extras for unenroll_failed
		val experiment: String?,
		val reason: String?,
	) : EventExtras {
		/**
		 * Same null-skipping pattern, but it has no branch key, which matches unenrollFailed's
		 * allowed keys of experiment and reason only.
		 */
		override fun toExtraRecord(): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			experiment?.let{ map["experiment"] = experiment }
			reason?.let{ map["reason"] = reason }
			return map
		}
	}

	@Suppress("ClassNaming")
	data class EnrollmentExtra(// Extras for enrollment
		val branch: String?,
		val experiment: String?,
	) : EventExtras {
		/**
		 * Emits at most the two keys branch and experiment, the same two that enrollment allows.
		 */
		override fun toExtraRecord(): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			branch?.let{ map["branch"] = branch }
			experiment?.let{ map["experiment"] = experiment }
			return map
		}
	}

	@Suppress("ClassNaming")
	data class DisqualificationExtra(// Extras for disqualification
		val branch: String?,
		val experiment: String?,
	) : EventExtras {
		/**
		 * Emits at most branch and experiment, matching disqualification's allowed keys; if both
		 * are null, the map is empty.
		 */
		override fun toExtraRecord(): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			branch?.let{ map["branch"] = branch }
			experiment?.let{ map["experiment"] = experiment }
			return map
		}
	}

	@Suppress("ClassNaming")
	data class UnenrollmentExtra(// Extras for unenrollment
		val branch: String?,
		val experiment: String?,
		val reason: String?,
	) : EventExtras {
		/**
		 * Emits up to three keys, mirroring unenrollment's allowed list of branch, experiment and
		 * reason.
		 */
		override fun toExtraRecord(): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			branch?.let{ map["branch"] = branch }
			experiment?.let{ map["experiment"] = experiment }
			reason?.let{ map["reason"] = reason }
			return map
		}
	}

	/**
	 * With Kotlin's default synchronized lazy, the metric object is built once on first access and
	 * shared afterwards. Adding a property to DisqualificationExtra also requires adding its key
	 * here.
	 */
	val disqualification: EventMetricType<DisqualificationExtra> by lazy {
		EventMetricType<DisqualificationExtra>(
			CommonMetricData(
				category = "nimbus_events",
				name = "disqualification",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = listOf("branch", "experiment")
		)
	}

	val enrollFailed: EventMetricType<EnrollFailedExtra> by lazy {
		EventMetricType<EnrollFailedExtra>(
			CommonMetricData(
				category = "nimbus_events",
				name = "enroll_failed",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = listOf("branch", "experiment", "reason")
		)
	}

	val enrollment: EventMetricType<EnrollmentExtra> by lazy {
		EventMetricType<EnrollmentExtra>(
			CommonMetricData(
				category = "nimbus_events",
				name = "enrollment",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = listOf("branch", "experiment")
		)
	}

	/**
	 * Carries no extras, so the allowed key list is empty and the type parameter is NoExtras.
	 */
	val isReady: EventMetricType<NoExtras> by lazy {
		EventMetricType<NoExtras>(
			CommonMetricData(
				category = "nimbus_events",
				name = "is_ready",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = emptyList()
		)
	}

	/**
	 * The allowed keys omit branch, in step with UnenrollFailedExtra.
	 */
	val unenrollFailed: EventMetricType<UnenrollFailedExtra> by lazy {
		EventMetricType<UnenrollFailedExtra>(
			CommonMetricData(
				category = "nimbus_events",
				name = "unenroll_failed",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = listOf("experiment", "reason")
		)
	}

	/**
	 * Allows all three keys that UnenrollmentExtra can produce.
	 */
	val unenrollment: EventMetricType<UnenrollmentExtra> by lazy {
		EventMetricType<UnenrollmentExtra>(
			CommonMetricData(
				category = "nimbus_events",
				name = "unenrollment",
				sendInPings = listOf("events"),
				lifetime = Lifetime.PING,
				disabled = false
			),
			allowedExtraKeys = listOf("branch", "experiment", "reason")
		)
	}

}
