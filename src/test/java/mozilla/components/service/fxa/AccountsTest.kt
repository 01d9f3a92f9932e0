/*
 * Covers account error handling and the profile maintenance run by a pending delete task.
 * handleFxaExceptions sends authentication errors to the auth branch and marks the started account
 * manager for reauthentication. It sends other errors to the error branch and rethrows panics. A
 * workers-state lambda forwards whether work is running to a static dispatcher. The delete tests
 * write a pending task into the start-up config, take a UI lease, then drive PREPARE with APPLY or
 * ROLLBACK. They check the purged preferences, the snapshot left under the profile's maintenance
 * directory, and what restoring it brings back.
 */
package mozilla.components.service.fxa

import android.content.Context
import android.preference.PreferenceManager
import androidx.work.WorkInfo
import eu.pelnotra.flutter_mozilla_components.pigeons.ParticipantStep
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupOwnerType
import eu.pelnotra.flutter_mozilla_components.startup.AtomicJsonFile
import eu.pelnotra.flutter_mozilla_components.startup.StartupArbiter
import eu.pelnotra.flutter_mozilla_components.startup.StartupPaths
import kotlinx.coroutines.runBlocking
import mozilla.appservices.fxaclient.FxaException
import mozilla.components.service.fxa.manager.FxaAccountManager
import mozilla.components.service.fxa.sync.SyncDispatcher
import mozilla.components.service.fxa.sync.WorkersLiveDataObserver
import mozilla.components.support.base.log.logger.Logger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Account errors and the profile's account preferences in maintenance. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The block always throws the given error, so the result is whichever handler branch that
     * error maps to.
     */
    private fun outcome(error: FxaException) = runBlocking {
        handleFxaExceptions(Logger("test"), "operation", { throw error }, { "auth error" }, { "error" })
    }

    @Test
    fun authErrorIsReportedToTheAccountManagerOtherErrorsTakeTheErrorPathAndPanicsAreRethrown() {
        val manager = FxaAccountManager(context, DeviceConfig("phone", emptySet()))
        // The manager is started first so that accountNeedsReauth reflects the failure reported
        // below.
        runBlocking { manager.start() }
        assertEquals("error", outcome(FxaException.Network("offline")))
        assertFalse(manager.accountNeedsReauth())
        assertEquals("auth error", outcome(FxaException.Authentication("revoked")))
        assertTrue(manager.accountNeedsReauth())
        assertThrows(FxaException.Panic::class.java) { outcome(FxaException.Panic("bug")) }
    }

    @Test
    fun theSyncWorkersStateReachesTheDispatcher() {
        val told = mutableListOf<Boolean>()
        WorkersLiveDataObserver.dispatcher = object : SyncDispatcher {
            override fun workersStateChanged(isRunning: Boolean) { told += isRunning }
        }
        // With the byte 16, the lambda tells the dispatcher whether any given work is running. One
        // RUNNING item gives true, and an empty list gives false.
        ExternalSyntheticLambda0(16.toByte()).invoke(listOf(WorkInfo(WorkInfo.State.RUNNING)))
        ExternalSyntheticLambda0(16.toByte()).invoke(emptyList<WorkInfo>())
        // The dispatcher is static, so it is cleared to keep it from reaching later tests.
        WorkersLiveDataObserver.dispatcher = null
        assertEquals(listOf(true, false), told)
    }

    /**
     * A fixed profile id makes the directory, preference file names and keys below line up.
     */
    private val id = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e4f"
    private val paths = StartupPaths(context)

    /** A profile on disk whose deletion (task t1) is pending; gives the start-up API and the lease of the UI start that runs it. */
    private fun deleteTask(): Pair<StartupArbiter.Api, String> {
        // The profile directory needs content so the rollback test can see it was kept.
        File(paths.profilesDir, "$id/files").mkdirs()
        AtomicJsonFile(paths.configFile).write(JSONObject("""{"pendingTasks": [{"id": "t1", "action": "delete_profile", "state": "pending", "profileId": "$id"}]}"""))
        val api = StartupArbiter.Api(context)
        // The UI start must be granted a lease here, or the non-null assertion fails the test.
        // Each maintenance step is run under that lease.
        return api to api.arbitrate(ProfileStartupOwnerType.UI, "ui", null).leaseId!!
    }

    @Test
    fun deleteTaskCapturesAndPurgesTheProfilePreferencesWhichItsSnapshotRestores() {
        val (api, lease) = deleteTask()
        // Three stores are seeded: the profile's own sync file, default preferences with one key
        // for this profile and one for another, and the app mapping with one key per profile.
        val sync = context.getSharedPreferences("${id}_syncPrefs", Context.MODE_PRIVATE)
        sync.edit().putString("devices", "[]").putLong("lastSyncedAt", 5).putStringSet("ids", setOf("a")).commit()
        val defaults = PreferenceManager.getDefaultSharedPreferences(context)
        defaults.edit().putBoolean("dark.$id", true).putInt("zoom.other", 2).commit()
        val pwa = context.getSharedPreferences("pwa_profile_mapping", Context.MODE_PRIVATE)
        pwa.edit().putString("$id:app", "https://app.example/").putString("other:app", "https://other.example/").commit()

        // Because of &&, APPLY runs only after PREPARE succeeds, and both must report true.
        assertTrue(api.runMaintenanceStep(lease, ParticipantStep.PREPARE) && api.runMaintenanceStep(lease, ParticipantStep.APPLY))
        // APPLY empties the profile's sync file and removes only the keys tied to this id from the
        // shared stores.
        assertEquals(emptyMap<String, Any>(), sync.all)
        assertEquals(mapOf("zoom.other" to 2), defaults.all)
        assertEquals(mapOf("other:app" to "https://other.example/"), pwa.all)

        // The snapshot lies beside the journal and is no journal: the scan lists it as another file.
        StartupArbiter.scan(File(paths.profilesDir, id)).let { assertEquals(listOf<Any>() to listOf("t1.prefs"), it.unreadableJournals to it.artifacts) }
        // The snapshot is named after the task, t1.prefs, inside the profile's maintenance
        // directory.
        val snapshot = FxaDeviceSettingsCache.readSnapshot(File(paths.profilesDir, "$id/maintenance/t1.prefs"))!!
        // Restoring puts back the sync entries with their types, a long and a string set, and the
        // profile's default key beside the other profile's untouched one.
        FxaDeviceSettingsCache(context, 4).restore(id, snapshot)
        assertEquals(mapOf("devices" to "[]", "lastSyncedAt" to 5L, "ids" to setOf("a")), sync.all)
        assertEquals(mapOf("zoom.other" to 2, "dark.$id" to true), defaults.all)
        // The app mapping is not put back into its store here; its token is checked in the
        // snapshot's pwaTokens object instead.
        assertEquals("https://app.example/", JSONObject(File(paths.profilesDir, "$id/maintenance/t1.prefs").readText()).getJSONObject("pwaTokens").getString("$id:app"))
    }

    @Test
    fun rolledBackDeleteTaskKeepsTheProfileAndLeavesNoJournalOrSnapshot() {
        val (api, lease) = deleteTask()
        assertTrue(api.runMaintenanceStep(lease, ParticipantStep.PREPARE) && api.runMaintenanceStep(lease, ParticipantStep.ROLLBACK))
        // After rollback, the profile keeps only its files directory besides maintenance, and the
        // maintenance directory exists but is empty.
        assertEquals(listOf("files") to emptyList<String>(), File(paths.profilesDir, id).list()!!.filter { it != "maintenance" } to File(paths.profilesDir, "$id/maintenance").list()!!.toList())
    }
}
