// Stand-in for Glean's metric types (Glean is not served): string, counter and event metrics
// record in memory, where testGetValue reads them; no ping is assembled or sent. The other types
// only describe their metric.
package mozilla.telemetry.glean.private_

typealias CommonMetricData = mozilla.telemetry.glean.internal.CommonMetricData
typealias Lifetime = mozilla.telemetry.glean.internal.Lifetime
typealias NoExtraKeys = NoExtras

/** The extra properties of an event, as the keys and values it is recorded with. */
interface EventExtras {
    fun toExtraRecord(): Map<String, String>
}

/** The extras of an event that has none. */
class NoExtras : EventExtras {
    override fun toExtraRecord() = emptyMap<String, String>()
}

class StringMetricType(val meta: CommonMetricData) {
    private var value: String? = null

    fun set(value: String) {
        if (!meta.disabled) this.value = value
    }

    fun testGetValue() = value
}

class CounterMetricType(val meta: CommonMetricData) {
    private var count: Int? = null

    fun add(amount: Int = 1) {
        if (!meta.disabled) count = (count ?: 0) + amount
    }

    fun testGetValue() = count
}

/** An event: each record keeps its extras; one with a key that is not allowed is not recorded. */
class EventMetricType<T : EventExtras>(val meta: CommonMetricData, private val allowedExtraKeys: List<String>) {
    private val events = mutableListOf<Map<String, String>>()

    fun record(extra: T? = null) {
        val extras = extra?.toExtraRecord() ?: emptyMap()
        if (!meta.disabled && allowedExtraKeys.containsAll(extras.keys)) events.add(extras)
    }

    fun testGetValue(): List<Map<String, String>>? = events.toList().ifEmpty { null }
}

/** A metric of [subMetric]'s kind for each label. */
class LabeledMetricType<T>(val meta: CommonMetricData, val subMetric: T)

class DatetimeMetricType(val meta: CommonMetricData)

class UuidMetricType(val meta: CommonMetricData)

class TimingDistributionMetricType(val meta: CommonMetricData)

class MemoryDistributionMetricType(val meta: CommonMetricData)
