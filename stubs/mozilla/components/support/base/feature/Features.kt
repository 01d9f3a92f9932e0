// Stand-in for mozilla android-components support-base: the feature interfaces that the browser
// view's features implement.
package mozilla.components.support.base.feature

/** A feature that runs while its view is started. */
interface LifecycleAwareFeature {
    fun start()
    fun stop()
}

/** A feature that may take the user's back press. */
interface UserInteractionHandler {
    /** True when the feature took the back press. */
    fun onBackPressed(): Boolean
}
