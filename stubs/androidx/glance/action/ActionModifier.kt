// Stand-in for Jetpack Glance (see androidx/glance/Glance.kt): the modifier that makes a node clickable.
package androidx.glance.action

import androidx.glance.GlanceModifier

class ActionModifier : GlanceModifier.Element
