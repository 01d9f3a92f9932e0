package eu.pelnotra.flutter_mozilla_components.pigeons

/** An error with a code, a message and details, as Pigeon hands it to the Dart side. */
class FlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
