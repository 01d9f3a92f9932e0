// Stand-in for mozilla android-components feature-addons (not served): the add-on updater. The real
// one asks the add-on store for newer versions in WorkManager work, at once (update) and
// periodically for the add-ons registered; here nothing is fetched or scheduled, each request is
// logged.
package mozilla.components.feature.addons.update

import mozilla.components.feature.addons.update.db.UpdateAttemptsDatabase_Impl
import mozilla.components.support.base.log.logger.Logger

class DefaultAddonUpdater {
    private val logger = Logger("DefaultAddonUpdater")

    fun update(addonId: String) = logger.info("Update check of $addonId asked for")

    fun registerForFutureUpdates(addonId: String) = logger.info("$addonId registered for periodic update checks")

    fun unregisterForFutureUpdates(addonId: String) = logger.info("$addonId unregistered from periodic update checks")

    /** Where update attempts are kept: the database that the initializer opens. */
    class UpdateAttemptStorage {
        @JvmField
        val databaseInitializer: () -> UpdateAttemptsDatabase_Impl = { UpdateAttemptsDatabase_Impl() }
    }
}
