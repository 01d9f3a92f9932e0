// Stand-in for mozilla android-components concept-engine: history entries of a session and the
// delegate that records visits.
package mozilla.components.concept.engine.history

data class HistoryItem(val title: String, val uri: String)

enum class VisitType { LINK }

data class PageVisit(val visitType: VisitType)

interface HistoryTrackingDelegate {
    suspend fun onVisited(uri: String, visit: PageVisit)
}
