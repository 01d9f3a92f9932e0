// Stand-ins for Nimbus's FFI records and their converters (Nimbus is not served): each record is
// written field by field, a string as its four-byte UTF-8 length and its bytes, an Int as four bytes.
package org.mozilla.experiments.nimbus.internal

import java.nio.ByteBuffer

data class EnrollmentChangeEvent(val experimentSlug: String, val branchSlug: String, val change: String)
data class EnrollmentSlugs(val experimentSlug: String, val branchSlug: String)
data class EnrollmentStatusExtraDef(val slug: String, val status: String, val branch: String)
data class ExperimentBranch(val slug: String, val ratio: Int)
data class FirefoxLabsMetadata(val slug: String, val title: String)
data class GeckoPrefState(val pref: String, val value: String)
data class OriginalGeckoPref(val pref: String, val value: String)

private fun readString(buf: ByteBuffer) = ByteArray(buf.getInt()).also { buf.get(it) }.decodeToString()

private fun writeString(value: String, buf: ByteBuffer) {
    val bytes = value.encodeToByteArray()
    buf.putInt(bytes.size).put(bytes)
}

/**
 * Counts the exact UTF-8 bytes, so "héllo" gives 4 + 6 = 10, whereas uniffi's string converter
 * reserves an upper bound of three bytes for each UTF-16 char, 4 + 15 = 19.
 */
private fun sizeOf(value: String) = 4L + value.encodeToByteArray().size

/** The converter of a record of [count] string fields. */
abstract class FfiConverterStringRecord<T>(
    private val count: Int,
    private val fields: (T) -> List<String>,
    private val make: (List<String>) -> T,
) {
    fun read(buf: ByteBuffer): T = make(List(count) { readString(buf) })
    fun allocationSize_I7RO_PI(value: T): Long = fields(value).sumOf(::sizeOf)
    fun write(value: T, buf: ByteBuffer) = fields(value).forEach { writeString(it, buf) }
}

object FfiConverterTypeEnrollmentChangeEvent : FfiConverterStringRecord<EnrollmentChangeEvent>(3,
    { listOf(it.experimentSlug, it.branchSlug, it.change) }, { EnrollmentChangeEvent(it[0], it[1], it[2]) })
object FfiConverterTypeEnrollmentSlugs : FfiConverterStringRecord<EnrollmentSlugs>(2,
    { listOf(it.experimentSlug, it.branchSlug) }, { EnrollmentSlugs(it[0], it[1]) })
object FfiConverterTypeEnrollmentStatusExtraDef : FfiConverterStringRecord<EnrollmentStatusExtraDef>(3,
    { listOf(it.slug, it.status, it.branch) }, { EnrollmentStatusExtraDef(it[0], it[1], it[2]) })
object FfiConverterTypeFirefoxLabsMetadata : FfiConverterStringRecord<FirefoxLabsMetadata>(2,
    { listOf(it.slug, it.title) }, { FirefoxLabsMetadata(it[0], it[1]) })
object FfiConverterTypeGeckoPrefState : FfiConverterStringRecord<GeckoPrefState>(2,
    { listOf(it.pref, it.value) }, { GeckoPrefState(it[0], it[1]) })
object FfiConverterTypeOriginalGeckoPref : FfiConverterStringRecord<OriginalGeckoPref>(2,
    { listOf(it.pref, it.value) }, { OriginalGeckoPref(it[0], it[1]) })

object FfiConverterTypeExperimentBranch {
    fun read(buf: ByteBuffer) = ExperimentBranch(readString(buf), buf.getInt())
    fun allocationSize_I7RO_PI(value: ExperimentBranch) = sizeOf(value.slug) + 4
    fun write(value: ExperimentBranch, buf: ByteBuffer) {
        writeString(value.slug, buf)
        buf.putInt(value.ratio)
    }
}
