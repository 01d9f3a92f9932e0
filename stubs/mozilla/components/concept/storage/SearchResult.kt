// Stand-in for mozilla android-components concept-storage: a history suggestion.
package mozilla.components.concept.storage

data class SearchResult(val url: String, val title: String? = null)
