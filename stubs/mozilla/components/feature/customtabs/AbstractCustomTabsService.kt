// Stand-in for mozilla android-components feature-customtabs: the base of the app's Custom Tabs
// service, on the real androidx.browser service. A client's request is served only while the service
// is available (isServiceAvailable); warm-up starts the engine, and a relationship between the
// client app and an origin is checked by the verifier, its result sent to the session's callback.
package mozilla.components.feature.customtabs

import android.net.Uri
import android.os.Binder
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.Engine
import mozilla.components.feature.customtabs.feature.OriginVerifierFeature

abstract class AbstractCustomTabsService : CustomTabsService() {
    abstract val engine: Engine
    abstract val verifier: OriginVerifierFeature
    abstract val scope: CoroutineScope

    open fun isServiceAvailable() = true

    override fun warmup(flags: Long): Boolean = isServiceAvailable().also { if (it) engine.warmUp() }

    override fun newSession(sessionToken: CustomTabsSessionToken) = isServiceAvailable()

    override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?) =
        isServiceAvailable()

    override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null

    override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = false

    override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false

    override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_FAILURE_DISALLOWED

    override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?): Boolean {
        val packageName = packageManager.getNameForUid(Binder.getCallingUid())
        if (packageName == null || !isServiceAvailable()) return false
        scope.launch {
            val verified = verifier.verify(packageName, relation, origin)
            sessionToken.callback?.onRelationshipValidationResult(relation, origin, verified, null)
        }
        return true
    }

    override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
}
