// Stand-in for mozilla android-components support-base: logging, here to Android's log.
package mozilla.components.support.base.log

object Log {
    enum class Priority(val value: Int) { DEBUG(android.util.Log.DEBUG), INFO(android.util.Log.INFO), WARN(android.util.Log.WARN), ERROR(android.util.Log.ERROR) }

    @JvmStatic
    fun log(priority: Priority = Priority.DEBUG, tag: String? = null, throwable: Throwable? = null, message: String) {
        // Prints directly, unlike the library, which hands each entry to its added sinks.
        android.util.Log.println(priority.value, tag ?: "App", if (throwable == null) message else "$message\n${android.util.Log.getStackTraceString(throwable)}")
    }
}
