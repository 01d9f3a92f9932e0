// Stand-in for names of the shrunk build (mozilla android-components' Gecko engine, a renderer that
// is not rebuilt): callbacks of the engine's prompt delegate, each run when its prompt ends.
package mozilla.components.browser.engine.gecko.prompt

class `GeckoPromptDelegate$$ExternalSyntheticLambda16`(private val callback: () -> Unit) {
    fun invoke() = callback()
}

class `GeckoPromptDelegate$$ExternalSyntheticLambda48`(private val callback: () -> Unit) {
    fun invoke() = callback()
}
