/*
 * Defines two Glean event metrics, one for received tabs and one for sent tabs, both recorded into
 * the sync ping. Each metric is built lazily on first access. Each has a typed extras class that
 * converts its optional fields into the string map Glean records, using only keys listed in that
 * metric's allowedExtraKeys.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics

import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType

object FxaTabV2 {
    /**
     * The `fxa_tab_v2.received` event, sent in the `sync` ping.
     */
    val received: EventMetricType<ReceivedExtra> by lazy {
        EventMetricType(
            CommonMetricData("fxa_tab_v2", "received", listOf("sync"), Lifetime.PING, false, null, true),
            allowedExtraKeys = listOf("flow_id", "reason", "stream_id")
        )
    }

    data class ReceivedExtra(
        val flowId: String?,
        val reason: String?,
        val streamId: String?
    ) : EventExtras {
        /**
         * Copies each non-null field under its snake_case key and skips nulls, so
         * ReceivedExtra("f1", null, "s1") yields {flow_id=f1, stream_id=s1}, and all nulls yield
         * an empty map.
         */
        override fun toExtraRecord(): Map<String, String> {
            val extraMap = mutableMapOf<String, String>()
            flowId?.let { extraMap["flow_id"] = it }
            reason?.let { extraMap["reason"] = it }
            streamId?.let { extraMap["stream_id"] = it }

            return extraMap
        }
    }

    /**
     * The `fxa_tab_v2.sent` event, sent in the `sync` ping.
     */
    val sent: EventMetricType<SentExtra> by lazy {
        EventMetricType(
            CommonMetricData("fxa_tab_v2", "sent", listOf("sync"), Lifetime.PING, false, null, true),
            allowedExtraKeys = listOf("flow_id", "stream_id")
        )
    }

    data class SentExtra(
        val flowId: String?,
        val streamId: String?
    ) : EventExtras {
        /**
         * Same null-skipping conversion, limited to the two keys the sent metric allows.
         */
        override fun toExtraRecord(): Map<String, String> {
            val extraMap = mutableMapOf<String, String>()
            flowId?.let { extraMap["flow_id"] = it }
            streamId?.let { extraMap["stream_id"] = it }

            return extraMap
        }
    }
}
