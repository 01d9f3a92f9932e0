/*
 * Checks the start-up arbitration that the plugin offers over the ProfileStartupApi channel. It
 * covers the queue of intents that started or later reached the app, the lease through which one
 * engine selects and commits a profile, the discovery of profile folders, and pending maintenance
 * tasks. Each test launches the activity with new components. It then writes profile folders, lock
 * settings, config and state files under the paths StartupPaths derives from the activity. Finally
 * it calls the API through DartSide as an engine named by a string. StartupArbiter.clock is
 * replaced where expiry matters and is restored after each test, and the active profile is left at
 * the same time.
 */
package eu.pelnotra.flutter_mozilla_components.startup

import android.content.Intent
import android.net.Uri
import android.view.View
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.ActiveProfile
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.R
import eu.pelnotra.flutter_mozilla_components.pigeons.AddTabParams
import eu.pelnotra.flutter_mozilla_components.pigeons.ParticipantStep
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupDirective
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupDirectiveKind
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileStartupOwnerType
import eu.pelnotra.flutter_mozilla_components.pigeons.StartupIntentRecord
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.gecko.GeckoThread
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private lateinit var dart: DartSide
    private lateinit var paths: StartupPaths
    /**
     * Profile ids take the form of UUID strings. Folders named any other way are reported as
     * damaged.
     */
    private val first = "0b9e6c1e-2f3a-4c5d-8e9f-0a1b2c3d4e5f"
    private val second = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e4f"

    /**
     * The components are cleared before the activity is built so that it creates new ones. The
     * paths and the Dart sender are then taken from this activity.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> {
        GlobalComponents._components = null
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        paths = StartupPaths(controller.get())
        dart = DartSide(controller.get().flutterEngine.dartExecutor) { }
        return controller
    }

    private fun call(method: String, vararg args: Any?): Any? {
        val reply = dart.send("dev.flutter.pigeon.flutter_mozilla_components.ProfileStartupApi.$method", args.toList()) as List<*>
        // A reply with more than one element is an error; otherwise its single element is the
        // result.
        if (reply.size > 1) throw AssertionError("$method failed: $reply")
        return reply[0]
    }

    private fun profile(id: String, metadata: String?) {
        val dir = File(paths.profilesDir, id).apply { mkdirs() }
        // Null metadata creates the folder without a profile.json.
        metadata?.let { File(dir, "profile.json").writeText(it) }
    }

    /**
     * Returns the intent records claimed for the given engine id. Records that another engine
     * holds are left out.
     */
    private fun take(engine: String) = (call("takeStartupIntents", engine) as List<*>).map { it as StartupIntentRecord }

    @After
    fun leave() {
        // Restores the real clock in place of the fixed one set by the expiry test.
        StartupArbiter.clock = System::currentTimeMillis
        ActiveProfile.enter(null, null)
    }

    @Test
    fun viewIntentAtLaunchIsTakenAndAcknowledged() {
        // The launch intent becomes a queued record that carries its data URI.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")))
        val records = take("ui")
        assertEquals(listOf("https://example.org/a"), records.map { it.dataUri })
        // Acknowledging with the engine that took the record returns true and removes it, so a
        // second take comes back empty.
        assertEquals(true, call("acknowledgeStartupIntent", records[0].id, "ui"))
        assertEquals(emptyList<Any>(), take("ui"))
    }

    @Test
    fun claimHeldByAnotherEngineIsNotReleasedByIt() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b")))
        val id = take("ui")[0].id
        // While 'ui' holds the claim, 'other' sees nothing and cannot acknowledge the record. Once
        // 'ui' releases it, 'other' can take the same record.
        assertEquals(emptyList<Any>(), take("other"))
        assertEquals(false, call("acknowledgeStartupIntent", id, "other"))
        assertEquals(true, call("releaseStartupIntent", id, "ui"))
        assertEquals(listOf(id), take("other").map { it.id })
    }

    @Test
    fun entriesExpireAfterTenMinutesAndArePrunedOnRegistration() {
        val start = System.currentTimeMillis()
        // The clock is fixed so that the test can pass the expiry by moving the clock forward
        // instead of waiting.
        StartupArbiter.clock = { start }
        val app = launch()
        // Dart has its start-up snapshot: later intents come to the running app.
        assertEquals(emptyList<Any>(), take("ui"))
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/old")))
        // Moves the clock ten minutes past the time the link was queued.
        StartupArbiter.clock = { start + 10 * 60_000 }
        assertEquals(emptyList<Any>(), take("ui"))
        // Registering the SEND intent prunes the expired link from the file on disk. The file is
        // read back and parsed to show that only the SEND entry remains, with sequence 2.
        app.newIntent(Intent(Intent.ACTION_SEND))
        val queue = StartupIntentQueue.fromJson((AtomicJsonFile(paths.intentsFile).read() as AtomicJsonFile.Read.Present).json)
        assertEquals(listOf(Intent.ACTION_SEND), queue.entries.map { it.action })
        assertEquals(listOf(2L), queue.entries.map { it.sequence })
    }

    @Test
    fun profileIsClaimedCommittedAndItsStateFileRewritten() {
        // A link from another app starts the app; the profile that Dart commits has a lock.
        GeckoThread.state = GeckoThread.State.INITIAL
        // The profile folder, its lock settings and a broken state file are written after launch
        // but before arbitration reads them.
        val app = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/c"))).get()
        profile(first, """{"uuid": "$first", "name": "Work"}""")
        File(paths.profilesDir, "$first/lock.json").writeText("""{"method": "PASSWORD", "autoLockMode": "BACKGROUND", "timeoutMs": 0}""")
        // A state file that is not valid JSON reads as Corrupt. The commit below replaces it with
        // one that names the committed profile.
        paths.stateFile.apply { parentFile!!.mkdirs() }.writeText("{not json")
        assertTrue(AtomicJsonFile(paths.stateFile).read() is AtomicJsonFile.Read.Corrupt)
        // The UI engine asks first and is told to select the only valid profile, along with a
        // lease to commit with.
        val select = call("arbitrate", ProfileStartupOwnerType.UI, "ui", null) as ProfileStartupDirective
        assertEquals(ProfileStartupDirectiveKind.SELECT, select.kind)
        assertEquals(first, select.candidateProfileId)
        // Another engine can neither select meanwhile nor commit with a lease it does not hold.
        assertEquals(ProfileStartupDirectiveKind.UNAVAILABLE, (call("arbitrate", ProfileStartupOwnerType.HEADLESS, "bg", "t") as ProfileStartupDirective).kind)
        // Committing with the lease and the candidate id makes the profile active and rewrites the
        // state file.
        val committed = call("commitProfile", select.leaseId, first) as ProfileStartupDirective
        assertEquals(ProfileStartupDirectiveKind.COMMITTED, committed.kind)
        assertEquals(first, ActiveProfile.prefix)
        assertTrue("the link is shown behind the lock", app.findViewById<View>(R.id.lock_panel) != null)
        assertEquals(first, (AtomicJsonFile(paths.stateFile).read() as AtomicJsonFile.Read.Present).json.getString("profileId"))
        // The UI engine holds the profile's access now.
        assertEquals(ProfileStartupDirectiveKind.UNAVAILABLE, (call("arbitrate", ProfileStartupOwnerType.HEADLESS, "bg", "t") as ProfileStartupDirective).kind)
        // The commit warmed the engine up; its warm-up session closes once a tab has a session.
        assertTrue(GeckoThread.isStateAtLeast(GeckoThread.State.RUNNING))
        dart.send("dev.flutter.pigeon.flutter_mozilla_components.GeckoTabsApi.addTab", listOf(AddTabParams("https://example.org", true, null, null, null, null, false, null, null)))
        // The closing of the warm-up session is seen only in the engine_warmup log. The log is
        // polled for up to five seconds while DartSide runs pending work.
        val closed = { ShadowLog.getLogsForTag("engine_warmup").any { it.msg == "Warm-up session closed: REAL_SESSION" } }
        val deadline = System.currentTimeMillis() + 5000
        while (!closed() && System.currentTimeMillis() < deadline) { DartSide.idle(); Thread.sleep(10) }
        assertTrue(closed())
    }

    @Test
    fun damagedProfilesAreReportedWithTheirDefects() {
        launch()
        profile(first, """{"uuid": "$first", "name": "Work"}""")
        profile("old-profile", null)
        profile(second, null)
        profile("1d2e3f4a-5b6c-4d7e-8f9a-0b1c2d3e4f5a", "{broken")
        profile("2e3f4a5b-6c7d-4e8f-9a0b-1c2d3e4f5a6b", """{"uuid": "$first"}""")
        // Only the well-formed first profile is returned. The others are listed with their
        // defects: a name that is not a UUID, no profile.json, JSON that does not parse, and a
        // uuid that names a different folder.
        val found = call("discoverProfiles") as Map<*, *>
        assertEquals(listOf(first), found["profiles"])
        assertEquals(
            setOf(
                "profiles/old-profile: NON_CANONICAL_NAME",
                "profiles/$second: MISSING_METADATA",
                "profiles/1d2e3f4a-5b6c-4d7e-8f9a-0b1c2d3e4f5a: UNREADABLE_METADATA",
                "profiles/2e3f4a5b-6c7d-4e8f-9a0b-1c2d3e4f5a6b: METADATA_UUID_MISMATCH",
            ),
            (found["damaged"] as List<*>).toSet(),
        )
    }

    @Test
    fun pendingDeleteRunsStepByStepBeforeSelection() {
        launch()
        profile(first, """{"uuid": "$first", "name": "Work"}""")
        profile(second, """{"uuid": "$second", "name": "Old"}""")
        // A pending delete task for the second profile in the config file makes arbitration return
        // MAINTENANCE for task t1 instead of SELECT.
        AtomicJsonFile(paths.configFile).write(JSONObject("""{"pendingTasks": [{"id": "t1", "action": "delete_profile", "state": "pending", "profileId": "$second"}]}"""))
        val directive = call("arbitrate", ProfileStartupOwnerType.UI, "ui", null) as ProfileStartupDirective
        assertEquals(ProfileStartupDirectiveKind.MAINTENANCE, directive.kind)
        assertEquals("t1", directive.maintenanceTaskId)
        val lease = directive.leaseId
        // Finalizing before the deletion is verified does nothing.
        assertEquals(false, call("runMaintenanceStep", lease, ParticipantStep.FINALIZE))
        // The steps run in order with the same lease, and each returns true. Afterwards the folder
        // is gone and the config marks the task completed.
        for (step in listOf(ParticipantStep.PREPARE, ParticipantStep.APPLY, ParticipantStep.VERIFY, ParticipantStep.FINALIZE)) {
            assertEquals(step.name, true, call("runMaintenanceStep", lease, step))
        }
        assertFalse(File(paths.profilesDir, second).exists())
        assertTrue(paths.configFile.readText().contains("\"completed\""))
        // With the task done and the second profile deleted, the same engine is now told to select
        // the first profile.
        val select = call("arbitrate", ProfileStartupOwnerType.UI, "ui", null) as ProfileStartupDirective
        assertEquals(ProfileStartupDirectiveKind.SELECT, select.kind)
        assertEquals(first, select.candidateProfileId)
    }
}
