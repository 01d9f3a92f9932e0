/*
 * Answers gatekeeper channel messages by treating each message as a positional argument list and
 * running the operation that classId selects. Settings are written to, and pending allows read
 * from, the "pelnotra_intent_gatekeeper" SharedPreferences file. Label lookup goes through
 * PackageManager, and acknowledgement goes to the api. A success reply is a one-element list
 * holding the result, or null for void operations. A failure reply is the three-element list built
 * by wrapError. Argument casts run before each try, so a malformed message throws out of onMessage
 * rather than producing an error reply.
 */
package eu.pelnotra.simple_intent_receiver.pigeons

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import eu.pelnotra.simple_intent_receiver.IntentGatekeeperHostApiImpl

import io.flutter.plugin.common.BasicMessageChannel

class IntentGatekeeperMessageHandler(private val api: `IntentGatekeeperHostApi`?, private val classId: Byte) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when(classId.toInt()) {

      0 -> run {
        // Arguments are positional: index 0 is the enabled flag and index 1 is the blocked package
        // list.
        val args = message as List<Any?>
        val enabledArg = args[0] as Boolean
        val blockedPackagesArg = args[1] as List<String>
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Converting to a set collapses duplicates, so ["a","a","b"] is stored as {"a","b"}.
        val wrapped: List<Any?> = try {
          (api as IntentGatekeeperHostApiImpl).context.applicationContext
            .getSharedPreferences("pelnotra_intent_gatekeeper", Context.MODE_PRIVATE).edit()
            .putBoolean("enabled", enabledArg)
            .putStringSet("blocked_packages", blockedPackagesArg.toSet()).apply()
          // A one-element null list is the success reply for an operation that returns nothing.
          listOf(null)
        } catch (exception: Throwable) {
          // Any Throwable, including a failed cast of api, becomes an error reply instead of
          // escaping to the channel.
          wrapError(exception)
        }
        reply.reply(wrapped)
      }

      1 -> run {
        val args = message as List<Any?>
        val enabledArg = args[0] as Boolean
        // This uses the same preferences file as setConfig, so the custom_tabs_enabled key sits
        // beside enabled and blocked_packages.
        val wrapped: List<Any?> = try {
          (api as IntentGatekeeperHostApiImpl).context.applicationContext
            .getSharedPreferences("pelnotra_intent_gatekeeper", Context.MODE_PRIVATE).edit()
            .putBoolean("custom_tabs_enabled", enabledArg).apply()
          listOf(null)
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }

      2 -> run {
        val args = message as List<Any?>
        val packageNameArg = args[0] as String
        val wrapped: List<Any?> = try {
          val manager = api as IntentGatekeeperHostApiImpl
          // Lookup failures are caught in this inner try, so an unknown package replies [null]
          // rather than an error list.
          val label: String? = try {
            val packageManager = manager.context.applicationContext.packageManager
            // The ApplicationInfoFlags overload exists only from API 33. Older releases use the
            // int overload, and in both cases 0 requests no extra info.
            val applicationInfo: ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              packageManager.getApplicationInfo(packageNameArg, PackageManager.ApplicationInfoFlags.of(0L))
            } else {
              packageManager.getApplicationInfo(packageNameArg, 0)
            }
            packageManager.getApplicationLabel(applicationInfo).toString()
          } catch (e: Exception) {
            // Unknown or invisible package: no label
            null
          }
          listOf(label)
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }

      3 -> run {
        val wrapped: List<Any?> = try {
          val sharedPreferences = (api as IntentGatekeeperHostApiImpl).context.applicationContext
            .getSharedPreferences("pelnotra_intent_gatekeeper", Context.MODE_PRIVATE)
          // If the key is missing, an empty set is returned, so a fresh install replies [[]].
          val stringSet = sharedPreferences.getStringSet("pending_always_allow", emptySet())
          // Set order is not defined, so the list may come back in any order.
          listOf((stringSet ?: emptySet()).toList())
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }

      else -> { // 4
        val args = message as List<Any?>
        val handledArg = args[0] as List<String>
        val wrapped: List<Any?> = try {
          (api as IntentGatekeeperHostApiImpl).ackPendingAlwaysAllows(handledArg)
          listOf(null)
        } catch (exception: Throwable) {
          wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}

/**
 * A FlutterError keeps its own code, message and details. Any other exception, for example
 * IllegalStateException("x"), becomes ["IllegalStateException", "java.lang.IllegalStateException:
 * x", "Cause: null, Stacktrace: ..."]. Because this function is file-private, an identical copy in
 * another file does not clash.
 */
private fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}
