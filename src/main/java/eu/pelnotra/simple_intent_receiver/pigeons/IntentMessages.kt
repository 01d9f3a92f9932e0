package eu.pelnotra.simple_intent_receiver.pigeons

/** An error with a code, a message and details, as Pigeon hands it to the Dart side. */
class FlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

/** The host API that hands the queued intents to Dart (its handlers work on the plugin's gate). */
interface IntentHost

/** The host API of the intent gatekeeper's settings (the other calls are handled in place). */
interface IntentGatekeeperHostApi {
  /** Removes the packages that Dart has handled from the pending always-allows. */
  fun ackPendingAlwaysAllows(handled: List<String>)
}

/**
 * Hands a Flutter API reply to its callback: success, or failure with the error. Written in
 * Kotlin because Java cannot make a Result.
 */
fun replyTo(callback: (Result<Unit>) -> Unit, error: Throwable?) =
  callback(if (error == null) Result.success(Unit) else Result.failure(error))
