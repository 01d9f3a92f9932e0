// Stand-in for mozilla android-components' support-base facts (not on Maven Central): what a
// component reports that the user did, handed to the registered processors.
package mozilla.components.support.base.facts

import java.util.concurrent.CopyOnWriteArrayList

enum class Action { CLICK }

data class Fact(val component: String, val action: Action, val item: String)

object Facts {
    val processors = CopyOnWriteArrayList<(Fact) -> Unit>()

    fun collect(fact: Fact) = processors.forEach { it(fact) }
}
