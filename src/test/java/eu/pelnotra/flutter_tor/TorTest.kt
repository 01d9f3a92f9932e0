package eu.pelnotra.flutter_tor

import eu.pelnotra.browser.MainActivity
import eu.pelnotra.example.DartSide
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TorTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine.dartExecutor) { }
    private val torManager = (activity.flutterEngine.plugins.get(FlutterTorPlugin::class.java) as FlutterTorPlugin).torManager

    private fun call(method: String) = dart.send("${FlutterTorPlugin.API}.$method", null) as List<*>

    private fun logs() = dart.received(FlutterTorPlugin.LOG_CHANNEL).map { it as List<*> }

    /** This machine's tor answers the new identity request, and the NOTICE log reaches Dart; with the control connection gone, the ERR log does. */
    @Test
    fun newIdentityIsLoggedToDart() {
        activity.getSharedPreferences("flutter_tor", 0).edit().putString("tor_executable", "/usr/sbin/tor").commit()
        // tor's own configuration keeps it offline here.
        File(activity.filesDir, "tor").apply { mkdirs() }.resolve("torrc").writeText("DisableNetwork 1\n")
        dart.invoke(FlutterTorPlugin.LOG_CHANNEL, "listen", null)
        try {
            assertEquals(listOf(null), call("start"))
            assertEquals(listOf(null), call("requestNewIdentity"))
            assertTrue(logs().toString(), listOf("NOTICE", "Requested new Tor identity") in logs())

            torManager.controlConnection!!.close()
            assertEquals(listOf(null), call("requestNewIdentity"))
            assertTrue(logs().toString(), logs().any { it[0] == "ERR" && (it[1] as String).startsWith("Failed to request new identity: ") })
        } finally {
            call("stop")
        }
    }

    /** Without the setting, the bundled tor is started: missing here, so Dart gets the error and nothing runs. */
    @Test
    fun aMissingExecutableGivesTheErrorReply() {
        val reply = call("start")
        assertEquals("IOException", reply[0])
        assertTrue(reply[1].toString(), reply[1].toString().contains("libtor.so"))
        assertNull(torManager.controlConnection)
    }
}
