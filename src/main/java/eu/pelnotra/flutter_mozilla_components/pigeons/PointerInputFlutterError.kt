package eu.pelnotra.flutter_mozilla_components.pigeons

/** The pointer input Pigeon file's error: a code, a message and details, as Pigeon hands it to Dart. */
class PointerInputFlutterError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
