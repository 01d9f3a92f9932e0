// Stand-in for mozilla android-components concept-engine: a page's request for a prompt; a popup
// request is answered by allowing or denying the popup.
package mozilla.components.concept.engine.prompt

sealed class PromptRequest {
    class Popup(val onDeny: () -> Unit) : PromptRequest()
}
