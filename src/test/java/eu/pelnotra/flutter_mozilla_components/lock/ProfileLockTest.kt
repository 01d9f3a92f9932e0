/*
 * Tests the lock screen that covers the window when a link from another app arrives for a profile
 * whose folder holds lock.json. Each test rebuilds the activity, writes the settings, enters the
 * profile and delivers a VIEW intent. Typed passwords go to Dart on the checkProfilePassword
 * channel, and the test answers in Dart's place with a ready-made ProfilePasswordReply or holds
 * the reply back. Results are read from the views, meaning whether the lock panel is present and
 * what error the password field shows. They are also read from ProfileUnlockRegistry, which holds
 * the unlock a profile shares once a password is accepted.
 */
package eu.pelnotra.flutter_mozilla_components.lock

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import eu.pelnotra.flutter_mozilla_components.ActiveProfile
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.R
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileLockPigeonCodec
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfilePasswordOutcome
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfilePasswordReply
import eu.pelnotra.flutter_mozilla_components.startup.StartupPaths
import io.flutter.plugin.common.BinaryMessenger
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ProfileLockTest {
    /**
     * The channel on which the lock asks Dart to check a password. Tests answer it through
     * DartSide.answer or catch its pending reply.
     */
    private val channel = "dev.flutter.pigeon.flutter_mozilla_components.ProfileLockFlutterApi.checkProfilePassword"
    private lateinit var activity: MainActivity

    /** The profile is in use with these lock settings, and another app opens a link in the window. */
    private fun externalContent(profileId: String, settings: String? = password("BACKGROUND")): ActivityController<MainActivity> {
        // Clearing the components makes the activity built next create new ones.
        GlobalComponents._components = null
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The lock settings live in lock.json inside the profile's folder under
        // StartupPaths.profilesDir. A null settings string writes no file at all.
        val dir = File(StartupPaths(activity).profilesDir, profileId).apply { mkdirs() }
        settings?.let { File(dir, "lock.json").writeText(it) }
        // The profile is entered only after setup, and the link arrives as a new intent, as for a
        // window that is already open on that profile.
        ActiveProfile.enter(profileId, "profiles/$profileId")
        return controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")))
    }

    /**
     * Password lock settings with the given auto-lock mode and a timeout of 300000 ms, which is
     * five minutes.
     */
    private fun password(mode: String) = """{"method": "PASSWORD", "autoLockMode": "$mode", "timeoutMs": 300000}"""

    private fun enter(password: String) {
        activity.findViewById<EditText>(R.id.lock_password)!!.setText(password)
        activity.findViewById<View>(R.id.lock_unlock)!!.performClick()
        // Running the main looper lets the reply from the channel reach the lock before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null if the layout view is not found or shows no error.
     */
    private fun error() = activity.findViewById<TextInputLayout>(R.id.lock_password_layout)?.error?.toString()

    /**
     * The lock counts as shown for as long as its panel view exists in the activity.
     */
    private fun locked() = activity.findViewById<View>(R.id.lock_panel) != null

    @After
    fun leave() {
        ActiveProfile.enter(null, null)
    }

    @Test
    fun wrongAndThrottledPasswordsKeepTheLockAndTheRightOneUnlocks() {
        externalContent("p1")
        val dart = DartSide(activity.flutterEngine!!.dartExecutor) { }
        // Each answer is queued before its attempt. The delays show how the messages round: 30000
        // ms reads as 30 seconds and 90000 ms as 2 minutes.
        dart.answer(channel, listOf(ProfilePasswordReply(ProfilePasswordOutcome.REJECTED, 30_000L)))
        enter("wrong")
        assertEquals("Wrong password. Try again in 30 seconds.", error())
        dart.answer(channel, listOf(ProfilePasswordReply(ProfilePasswordOutcome.THROTTLED, 90_000L)))
        enter("again")
        assertEquals("Too many attempts. Try again in 2 minutes.", error())
        dart.answer(channel, listOf(ProfilePasswordReply(ProfilePasswordOutcome.ACCEPTED, null)))
        enter("right")
        assertEquals(false, locked())
        // An accepted password registers a shared unlock for p1 that carries the auto-lock mode
        // from lock.json.
        assertEquals(AutoLockMode.BACKGROUND, ProfileUnlockRegistry.shared("p1")!!.mode)
    }

    @Test
    fun withoutAnAnswerFromDartTheCheckFails() {
        externalContent("p2")
        // No answer is registered on the channel here, so the check fails and the field shows the
        // general error.
        enter("any")
        assertEquals("The password could not be checked. Try again.", error())
    }

    @Test
    fun anAcceptanceAfterTheWindowWasLeftIsDiscarded() {
        val controller = externalContent("p3")
        var reply: BinaryMessenger.BinaryReply? = null
        // Catches the call on the channel and keeps its pending reply instead of answering, so the
        // window can be paused and stopped while the check is still running.
        activity.flutterEngine!!.dartExecutor.setDartSide { _, _, pending -> reply = pending }
        enter("right")
        controller.pause().stop()
        // The late acceptance is encoded with the lock's pigeon codec, as Dart would send it. It
        // arrives after the stop and is dropped, so no shared unlock remains.
        reply!!.reply(ProfileLockPigeonCodec().encodeMessage(listOf(ProfilePasswordReply(ProfilePasswordOutcome.ACCEPTED, null))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("You left while the password was checked. Enter it again.", error())
        assertNull(ProfileUnlockRegistry.shared("p3"))
    }

    @Test
    fun unreadableSettingsLockAndMissingOnesDoNot() {
        // Each call rebuilds the activity, so the second check sees only p5's window.
        externalContent("p4", "not json")
        assertEquals(true, locked())
        externalContent("p5", null)
        assertEquals(false, locked())
    }

    @Test
    fun anImmediateUnlockEndsWhenTheWindowIsLeft() {
        // In IMMEDIATE mode the unlock lasts only while the window is in front. Pausing and
        // stopping the window brings the panel back and removes the shared unlock.
        val controller = externalContent("p6", password("IMMEDIATE"))
        DartSide(activity.flutterEngine!!.dartExecutor) { }.answer(channel, listOf(ProfilePasswordReply(ProfilePasswordOutcome.ACCEPTED, null)))
        enter("right")
        assertEquals(false, locked())
        controller.pause().stop()
        assertEquals(true, locked())
        assertNull(ProfileUnlockRegistry.shared("p6"))
    }
}
