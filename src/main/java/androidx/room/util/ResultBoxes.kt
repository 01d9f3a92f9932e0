@file:JvmName("ResultBoxes")

package androidx.room.util

/** A kotlin.Result around a result as the JVM keeps it (Java cannot make one): a failure from ResultKt.createFailure stays a failure. */
fun box(result: Any?): Any = Result.success(result)
