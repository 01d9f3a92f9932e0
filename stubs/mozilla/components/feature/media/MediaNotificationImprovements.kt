// Stand-in for mozilla android-components' feature-media (not served): the Nimbus feature that
// switches the media notification improvements on, from its variables.
package mozilla.components.feature.media

import org.mozilla.experiments.nimbus.Variables

class MediaNotificationImprovements(@JvmField val _variables: Variables)
