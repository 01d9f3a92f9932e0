package eu.pelnotra.flutter_mozilla_components.pigeons

/**
 * Takes Dart's reply and drops it, for calls that are only reported: a recorded visit or a
 * pointer exit.
 */
class IgnoredReply : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) = Unit
}
