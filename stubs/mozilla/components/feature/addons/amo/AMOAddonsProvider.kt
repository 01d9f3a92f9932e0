// Stand-in for mozilla android-components' feature-addons (not served): the add-on store provider,
// which sizes the icons it loads for the screen of its context.
package mozilla.components.feature.addons.amo

import android.content.Context

class AMOAddonsProvider(@JvmField val context: Context)
