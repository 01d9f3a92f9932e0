/*
 * Compares two objects by a key chosen by classId: 1 orders DiscoveredProfile by profileId, any
 * other id orders StartupIntentEntry by sequence, and an operand of the wrong type throws
 * ClassCastException.
 */
package eu.pelnotra.flutter_mozilla_components.startup

internal class SortedByComparator(private val classId: Byte) : Comparator<Any> {
    override fun compare(left: Any, right: Any): Int = when (classId) {
        0.toByte() -> compareValues((left as StartupIntentEntry).sequence, (right as StartupIntentEntry).sequence)
        1.toByte() -> compareValues((left as DiscoveredProfile).profileId, (right as DiscoveredProfile).profileId)
        else -> compareValues((left as StartupIntentEntry).sequence, (right as StartupIntentEntry).sequence)
    }
}
