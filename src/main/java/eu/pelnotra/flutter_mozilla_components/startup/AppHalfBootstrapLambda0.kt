package eu.pelnotra.flutter_mozilla_components.startup

/**
 * Merged callbacks, picked by id. Id 11 takes Dart's reply to a recorded visit and drops it: the
 * visit is only reported. Id 12 does the same with Dart's reply to a pointer exit.
 */
class AppHalfBootstrapLambda0(private val id: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) = Unit
}
