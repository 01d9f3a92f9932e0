// Stand-in for mozilla android-components concept-engine: the translation engine's types.
package mozilla.components.concept.engine.translate

data class Language(val code: String, val localizedDisplayName: String?)

data class TranslationSupport(val fromLanguages: List<Language>?, val toLanguages: List<Language>?)

data class DetectedLanguages(val documentLangTag: String?, val userPreferredLangTag: String?)

data class TranslationPair(val fromLanguage: String?, val toLanguage: String?)

data class TranslationEngineState(val detectedLanguages: DetectedLanguages?, val requestedTranslationPair: TranslationPair?)

/** A failed translation step: its name and the message shown for it, if any. */
open class TranslationError(val errorName: String, val displayError: String?) : Exception(errorName)
