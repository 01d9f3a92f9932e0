// Stand-in for mozilla android-components support-base facts: what a component reports that it did.
// The app registers no fact processor (telemetry is not in the build), so each fact is logged.
package mozilla.components.support.base.facts

import mozilla.components.support.base.log.logger.Logger

enum class Action { CLICK, PLAY, PAUSE, NEXT, PREVIOUS }

data class Fact(val component: String, val action: Action, val item: String)

object Facts {
    private val logger = Logger("Facts")

    @JvmStatic
    fun collect(fact: Fact) = logger.debug(fact.toString())
}
