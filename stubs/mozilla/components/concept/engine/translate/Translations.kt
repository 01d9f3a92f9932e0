// Stand-in for mozilla android-components concept-engine: the translation engine's types.
package mozilla.components.concept.engine.translate

data class Language(val code: String, val localizedDisplayName: String? = null)

data class TranslationSupport(val fromLanguages: List<Language>? = null, val toLanguages: List<Language>? = null)

data class DetectedLanguages(
    val documentLangTag: String? = null,
    val supportedDocumentLang: Boolean = false,
    val userPreferredLangTag: String? = null,
)

data class TranslationPair(val fromLanguage: String? = null, val toLanguage: String? = null)

data class TranslationEngineState(
    val detectedLanguages: DetectedLanguages? = null,
    val isEngineSupported: Boolean? = null,
    val requestedTranslationPair: TranslationPair? = null,
)

/** A failed translation step: its name and the message shown for it, if any. */
open class TranslationError(val errorName: String, val displayError: String? = null, cause: Throwable? = null) : Exception(errorName, cause)
