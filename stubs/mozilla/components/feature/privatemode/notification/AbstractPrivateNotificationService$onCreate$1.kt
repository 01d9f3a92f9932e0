// Stand-in for a name of the shrunk build (mozilla android-components' feature-privatemode, not
// served): the private notification service's coroutine, kind 1: once no private tab is left, the
// service stops.
package mozilla.components.feature.privatemode.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.lib.state.ext.flow
import kotlin.coroutines.Continuation

@Suppress("UNUSED_PARAMETER")
class `AbstractPrivateNotificationService$onCreate$1`(
    private val service: AbstractPrivateNotificationService,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.store.flow().first { it.privateTabs.isEmpty() }
        service.stopSelf()
    }
}
