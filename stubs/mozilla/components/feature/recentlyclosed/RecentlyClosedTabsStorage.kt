// Stand-in for mozilla android-components feature-recentlyclosed's storage (no registry serves it):
// the recently closed tabs, newest first, kept in a JSON file in the app's files folder.
package mozilla.components.feature.recentlyclosed

import android.content.Context
import android.util.AtomicFile
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class RecentlyClosedTabsStorage(context: Context) : RecentlyClosedMiddleware.Storage {
    private val file = AtomicFile(File(context.filesDir, "recently_closed_tabs.json"))

    /** Adds the tabs before those stored (a stored tab of the same id gives way), keeping the first maxTabs. */
    override suspend fun addTabsToCollectionWithMax(tabs: List<RecoverableTab>, maxTabs: Int) = update { stored ->
        val added = tabs.map { it.state }
        (added + stored.filter { old -> added.none { it.id == old.id } }).take(maxTabs)
    }

    override suspend fun getTabs(): List<RecoverableTab> = read().map { RecoverableTab(state = it) }

    override suspend fun removeAllTabs() = update { emptyList() }

    override suspend fun removeTab(tab: TabState) = update { stored -> stored.filter { it.id != tab.id } }

    @Synchronized
    private fun read(): List<TabState> {
        if (!file.baseFile.exists()) return emptyList()
        val array = JSONArray(String(file.readFully()))
        return (0 until array.length()).map { index ->
            val json = array.getJSONObject(index)
            val text = { key: String -> if (json.isNull(key)) null else json.getString(key) }
            TabState(
                json.getString("id"), json.getString("url"), text("parentId"), json.getString("title"), text("contextId"),
                json.getLong("lastAccess"), json.getLong("createdAt"), json.getBoolean("private"),
            )
        }
    }

    @Synchronized
    private fun update(change: (List<TabState>) -> List<TabState>) {
        val array = JSONArray()
        for (tab in change(read())) {
            array.put(
                JSONObject().put("id", tab.id).put("url", tab.url).put("parentId", tab.parentId ?: JSONObject.NULL)
                    .put("title", tab.title).put("contextId", tab.contextId ?: JSONObject.NULL).put("lastAccess", tab.lastAccess)
                    .put("createdAt", tab.createdAt).put("private", tab.private),
            )
        }
        val stream = file.startWrite()
        stream.write(array.toString().toByteArray())
        file.finishWrite(stream)
    }
}
