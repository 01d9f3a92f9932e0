// Stand-in for mozilla android-components' feature-prompts (not served): what a prompt bar with
// selectable options tells its listener.
package mozilla.components.feature.prompts.concept

interface SelectablePromptView {
    interface Listener {
        /** The user asked to manage the options. */
        fun onManageOptions()
    }
}
