package eu.pelnotra.flutter_tor

import android.content.Context
import android.os.Handler
import android.os.Looper
import eu.pelnotra.flutter_tor.generated.PigeonEventSink
import io.flutter.plugin.common.EventChannel
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.Socket
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's tor. [start] runs the executable (the setting `tor_executable` in the preferences
 * `flutter_tor`, else the bundled `libtor.so`) with its own configuration (`tor/torrc` in the app's
 * files, if there is one), its data in the app's files and a control port (the setting
 * `control_port`, else `auto`: a free local port that tor picks), then opens the [controlConnection] with the cookie. tor's log lines and the manager's own go to Dart
 * through [logHandler].
 */
class TorManager(private val context: Context, val logHandler: TorLogHandler) {
    @Volatile
    var controlConnection: TorControlConnection? = null
    private var process: Process? = null
    private val scope = CoroutineScope(SupervisorJob())

    /** Starts tor unless it runs, and returns once its control connection is authenticated. */
    @Synchronized
    fun start() {
        if (process?.isAlive == true) return
        val settings = context.getSharedPreferences("flutter_tor", Context.MODE_PRIVATE)
        val dataDir = File(context.filesDir, "tor").apply { mkdirs() }
        val portFile = File(dataDir, "control.port").apply { delete() }
        val tor = ProcessBuilder(
            settings.getString("tor_executable", null) ?: File(context.applicationInfo.nativeLibraryDir, "libtor.so").path,
            "--ignore-missing-torrc", "-f", File(dataDir, "torrc").path,
            "--DataDirectory", dataDir.path,
            "--ControlPort", settings.getString("control_port", null) ?: "auto",
            "--ControlPortWriteToFile", portFile.path, "--CookieAuthentication", "1", "--Log", "notice stdout",
        ).redirectErrorStream(true).start()
        process = tor
        thread(isDaemon = true, name = "tor log") {
            try {
                tor.inputStream.bufferedReader().forEachLine { line ->
                    val match = LOG_LINE.find(line)
                    logHandler.sendLog(match?.groupValues?.get(1)?.uppercase() ?: "NOTICE", match?.groupValues?.get(2) ?: line)
                }
            } catch (e: IOException) {
                // tor was ended before it wrote its last lines.
            }
        }
        try {
            // tor writes the control port's address (PORT=host:port) once it listens there.
            val deadline = System.currentTimeMillis() + 30_000
            while (!portFile.exists()) {
                if (!tor.isAlive) throw IOException("tor exited with status ${tor.exitValue()}")
                if (System.currentTimeMillis() > deadline) throw IOException("tor opened no control port")
                Thread.sleep(20)
            }
            val address = portFile.readText().trim().substringAfter("PORT=")
            val connection = TorControlConnection(Socket(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt()))
            val cookie = File(dataDir, "control_auth_cookie").readBytes().joinToString("") { "%02x".format(it) }
            connection.sendAndWaitForResponse("AUTHENTICATE $cookie\r\n")
            // tor exits when this connection closes, so it never outlives the app.
            connection.sendAndWaitForResponse("TAKEOWNERSHIP\r\n")
            controlConnection = connection
            logHandler.sendLog("NOTICE", "Tor control connection open on $address")
        } catch (e: Exception) {
            stop()
            throw e
        }
    }

    /** Requests a new identity on the control port; the job ends once tor answered and the log went out. */
    fun requestNewIdentity(): Job =
        scope.launch(Dispatchers.IO, block = MergedSuspendBody(this, null, 0) as suspend CoroutineScope.() -> Unit)

    /** Closes the control connection, on which tor exits (ended if it has not within 10 s). */
    @Synchronized
    fun stop() {
        controlConnection?.close()
        controlConnection = null
        process?.run {
            if (!waitFor(10, TimeUnit.SECONDS)) destroy()
        }
        process = null
    }

    private companion object {
        /** A line of tor's log: `Mon DD HH:MM:SS.mmm [level] message`. */
        val LOG_LINE = Regex("""\[(\w+)] (.*)$""")
    }
}

/** tor's control connection: one command at a time, each answered by lines whose last has a space after its status. */
class TorControlConnection(private val socket: Socket) : Closeable {
    private val reader = socket.getInputStream().bufferedReader(Charsets.US_ASCII)

    /** Sends a command (ending in CRLF) and returns tor's reply; a status other than 2xx throws. */
    @Synchronized
    fun sendAndWaitForResponse(command: String): String {
        socket.getOutputStream().run {
            write(command.toByteArray(Charsets.US_ASCII))
            flush()
        }
        val reply = StringBuilder()
        while (true) {
            val line = reader.readLine() ?: throw IOException("tor closed the control connection")
            reply.append(line).append('\n')
            if (line.length > 3 && line[3] == ' ') {
                if (!line.startsWith("2")) throw IOException("tor refused ${command.substringBefore(' ').trim()}: $line")
                return reply.toString()
            }
        }
    }

    override fun close() = socket.close()
}

/** The log event stream: each log line goes to Dart's listener as [level, message], on the main thread. */
class TorLogHandler : EventChannel.StreamHandler {
    @Volatile
    private var sink: PigeonEventSink? = null
    private val main = Handler(Looper.getMainLooper())

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = PigeonEventSink(events)
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }

    fun sendLog(level: String, message: String) {
        main.post { sink?.success(listOf(level, message)) }
    }
}
