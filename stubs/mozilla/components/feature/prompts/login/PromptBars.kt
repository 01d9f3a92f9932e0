// Stand-in for mozilla android-components' feature-prompts (not served): the bars that offer saved
// logins and a strong password, each with the listener that the prompt gives it.
package mozilla.components.feature.prompts.login

import mozilla.components.feature.prompts.concept.SelectablePromptView

class LoginSelectBar {
    var selectablePromptListener: SelectablePromptView.Listener? = null
}

class SuggestStrongPasswordBar {
    var passwordPromptListener: Any? = null
}
