// Stand-in for a name of the shrunk build that Glean's ping type lent (Glean is not served): a body
// without arguments, run for its effect.
package mozilla.telemetry.glean.private_

class `PingType$$ExternalSyntheticLambda3`(private val body: () -> Unit) {
    fun invoke() = body()
}
