// Stand-in for mozilla android-components support-base: a thread factory that names its threads.
package mozilla.components.support.base.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "$prefix-thread-${count.incrementAndGet()}")
}
