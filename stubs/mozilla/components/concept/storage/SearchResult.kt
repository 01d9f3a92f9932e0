// Stand-in for mozilla android-components concept-storage: a history suggestion (its score is the
// number of visits).
package mozilla.components.concept.storage

data class SearchResult(val id: String, val url: String, val score: Int, val title: String? = null)
