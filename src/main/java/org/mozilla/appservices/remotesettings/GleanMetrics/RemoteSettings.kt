/*
 * Defines a Glean event metric for remote-settings uptake and the typed extras recorded with it.
 * The metric is built lazily on first access and sent in the "events" ping with ping lifetime.
 * Each record call takes an UptakeRemotesettingsExtra, whose toExtraRecord turns its set fields
 * into the string map the metric stores.
 */
package org.mozilla.appservices.remotesettings.GleanMetrics

import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType

abstract class RemoteSettings {
    companion object {
        // Event metric, created on first use
        val uptakeRemotesettings: EventMetricType<UptakeRemotesettingsExtra> by lazy {
            EventMetricType<UptakeRemotesettingsExtra>(
                CommonMetricData(
                    category = "remote_settings",
                    name = "uptake_remotesettings",
                    sendInPings = listOf("events"),
                    lifetime = Lifetime.PING,
                    disabled = false
                ),
                allowedExtraKeys = listOf("age", "duration", "errorName", "source", "timestamp", "trigger", "value")
            )
        }
    }

    data class UptakeRemotesettingsExtra(
        val age: String? = null,
        val duration: String? = null,
        val errorname: String? = null,
        val source: String? = null,
        val timestamp: String? = null,
        val trigger: String? = null,
        val value: String? = null
    ) : EventExtras {
        override fun toExtraRecord(): Map<String, String> {
            // Null fields are left out, so an extra with only age = "5" yields {"age"="5"}.
            val map = mutableMapOf<String, String>()
            age?.let { map["age"] = it }
            duration?.let { map["duration"] = it }
            // The property is errorname, but it is written under the key "errorName".
            errorname?.let { map["errorName"] = it }
            source?.let { map["source"] = it }
            timestamp?.let { map["timestamp"] = it }
            trigger?.let { map["trigger"] = it }
            value?.let { map["value"] = it }
            return map
        }
    }
}
