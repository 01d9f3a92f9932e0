// Stand-in for mozilla android-components concept-base: where a component reports an error it caught.
package mozilla.components.concept.base.crash

interface CrashReporting {
    fun submitCaughtException(throwable: Throwable)
}
