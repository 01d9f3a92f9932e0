@file:JvmName("ResultBoxes")

package mozilla.components.service.fxa

/** A kotlin.Result around a result as the JVM keeps it (Java cannot make one): a failure from ResultKt.createFailure stays a failure. */
fun box(result: Any?): Any = Result.success(result)
