// Stand-in for Glance's session runner (androidx.glance.appwidget), which the shrunk build reaches
// under this name from the merged registrations; Glance is not in the build. Runs the given work.
package eu.pelnotra.flutter_mozilla_components.components

object GlanceStarter {
    @Suppress("UNCHECKED_CAST")
    suspend fun runGlance(work: Any) = (work as suspend () -> Unit)()
}
