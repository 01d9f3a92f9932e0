package eu.pelnotra.flutter_mozilla_components.lock

import android.content.Context
import eu.pelnotra.flutter_mozilla_components.EngineMessengerProxy
import eu.pelnotra.flutter_mozilla_components.GlobalComponents
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfileLockFlutterApi
import eu.pelnotra.flutter_mozilla_components.pigeons.ProfilePasswordReply
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger

/** Checks a profile's password: Dart holds the profiles' passwords and answers. */
object ProfilePasswordChecker {
    private val logger = Logger("ProfilePasswordChecker")

    /** Dart's reply for the password; null when Dart gave an error or no answer. */
    suspend fun check(context: Context, profileId: String, password: String): ProfilePasswordReply? {
        val api = ProfileLockFlutterApi(GlobalComponents.ensureExternalComponents(context).binaryMessenger as EngineMessengerProxy)
        // Messages to Dart go out on the main thread.
        val reply = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation -> api.checkProfilePassword(profileId, password) { continuation.resume(it) } }
        }
        if (reply !is ProfilePasswordReply) logger.warn("No password check for $profileId: $reply")
        return reply as? ProfilePasswordReply
    }
}
