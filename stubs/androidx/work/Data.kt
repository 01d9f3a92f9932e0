// Stand-in for WorkManager's Data (work-runtime is not in the build; its Data is reached only through
// internals).
package androidx.work

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** A worker's input: keys and their values. */
class Data(values: Map<String, Any?>) {
    val values: Map<String, Any?> = LinkedHashMap(values)

    class Builder {
        val values = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?) = apply { values[key] = value }
    }

    companion object {
        /** The most bytes that a serialized Data may take. */
        const val MAX_DATA_BYTES = 10 * 1024

        /** The data serialized; throws when it takes more than [MAX_DATA_BYTES]. */
        @JvmStatic
        fun toByteArrayInternalV1(data: Data): ByteArray {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(LinkedHashMap(data.values)) }
            check(bytes.size() <= MAX_DATA_BYTES) { "Data cannot occupy more than $MAX_DATA_BYTES bytes when serialized" }
            return bytes.toByteArray()
        }
    }
}
