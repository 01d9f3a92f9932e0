// Stand-in for mozilla android-components' toolbar facts (not on Maven Central) that the menu
// button lambda emits.
package mozilla.components.browser.menu2.view

import mozilla.components.support.base.facts.Action
import mozilla.components.support.base.facts.Fact
import mozilla.components.support.base.facts.Facts

object ToolbarMenuFacts {
    /** Tells the facts processors that the toolbar's item had this action. */
    @JvmStatic
    fun emitToolbarFact(action: Action, item: String) = Facts.collect(Fact("browser_toolbar", action, item))
}
