// Stand-in for mozilla android-components' feature-prompts (not served): the bars that offer saved
// logins and a strong password, each with the listener that the prompt gives it.
package mozilla.components.feature.prompts.login

class LoginSelectBar {
    var selectablePromptListener: Any? = null
}

class SuggestStrongPasswordBar {
    var passwordPromptListener: Any? = null
}
