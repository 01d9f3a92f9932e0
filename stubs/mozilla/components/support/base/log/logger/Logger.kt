// Stand-in for mozilla android-components support-base: a logger with a fixed tag.
package mozilla.components.support.base.log.logger

import mozilla.components.support.base.log.Log

class Logger(private val tag: String? = null) {
    fun debug(message: String, throwable: Throwable? = null) = Log.log(Log.Priority.DEBUG, tag, throwable, message)
    fun info(message: String, throwable: Throwable? = null) = Log.log(Log.Priority.INFO, tag, throwable, message)
    fun warn(message: String, throwable: Throwable? = null) = Log.log(Log.Priority.WARN, tag, throwable, message)
    fun error(message: String, throwable: Throwable? = null) = Log.log(Log.Priority.ERROR, tag, throwable, message)

    companion object {
        // This stub's companion has only warn, with no throwable; the library's companion also has
        // debug, info and error.
        fun warn(message: String) = Log.log(Log.Priority.WARN, null, null, message)
    }
}
