/*
 * Defines two sync settings events, one for opening the menu and one for saving settings, both
 * sent in the sync ping with ping lifetime and created lazily on first use. openMenu takes no
 * extras. save carries SaveExtra, whose two fields map onto the two keys its metric allows.
 */
package org.mozilla.appservices.syncmanager.GleanMetrics

import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.EventExtras
import mozilla.telemetry.glean.private_.EventMetricType
import mozilla.telemetry.glean.private_.NoExtraKeys

object SyncSettings {
    /**
     * The `sync_settings.open_menu` event.
     */
    val openMenu: EventMetricType<NoExtraKeys> by lazy {
        EventMetricType(
            CommonMetricData("sync_settings", "open_menu", listOf("sync"), Lifetime.PING, false, null, true),
            allowedExtraKeys = listOf()
        )
    }

    /**
     * The `sync_settings.save` event.
     */
    val save: EventMetricType<SaveExtra> by lazy {
        EventMetricType(
            CommonMetricData("sync_settings", "save", listOf("sync"), Lifetime.PING, false, null, true),
            allowedExtraKeys = listOf("disabled_engines", "enabled_engines")
        )
    }

    data class SaveExtra(
        val disabledEngines: String?,
        val enabledEngines: String?
    ) : EventExtras {
        /**
         * Omits null fields, so SaveExtra(null, "bookmarks") yields only
         * {enabled_engines=bookmarks}. The engine strings are stored exactly as given, without
         * parsing or checking.
         */
        override fun toExtraRecord(): Map<String, String> {
            val extraMap = mutableMapOf<String, String>()
            disabledEngines?.let { extraMap["disabled_engines"] = it }
            enabledEngines?.let { extraMap["enabled_engines"] = it }

            return extraMap
        }
    }
}
