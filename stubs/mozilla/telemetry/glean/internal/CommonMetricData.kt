// Stand-in for Glean's metric description (Glean is not served): a metric's category, name, the
// pings it is sent in and its lifetime; a disabled metric records nothing.
package mozilla.telemetry.glean.internal

data class CommonMetricData(
    val category: String,
    val name: String,
    val sendInPings: List<String>,
    val lifetime: Lifetime,
    val disabled: Boolean,
    val dynamicLabel: String? = null,
    val uploadEnabled: Boolean = true,
)

/** How long a recorded value is kept: PING, until the ping that carries it is sent. */
enum class Lifetime {
    PING,
}
