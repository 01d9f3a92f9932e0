/*
 * Store middleware that keeps some closed tabs out of the recently-closed list. When tabs are
 * removed, it looks each one up in the current state and records the ids that the history
 * exclusion check flags. When a closed-tab action later arrives, it drops recorded tabs and tabs
 * whose context id begins with a fixed prefix, then forgets every id in that action. A restore
 * also clears ids. The recorded set is the only state carried from one action to the next.
 */
package eu.pelnotra.flutter_mozilla_components.middleware;

import androidx.room.util.TableInfo$$ExternalSyntheticOutline0;

import eu.pelnotra.flutter_mozilla_components.history.HistoryExclusions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import mozilla.components.browser.state.action.BrowserAction;
import mozilla.components.browser.state.action.RecentlyClosedAction;
import mozilla.components.browser.state.action.TabListAction;
import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.state.state.recover.RecoverableTab;
import mozilla.components.lib.state.Store;

public final class RecentlyClosedFilterMiddleware implements Function3 {
    /**
     * Bound to HistoryExclusions.isExcluded and called with a tab id and that tab's context id;
     * keepOutExcluded casts and unboxes the result, so it must return a non-null Boolean.
     */
    public final Function2 isExcludedFromHistory = new IsExcludedReference(2, HistoryExclusions.INSTANCE, HistoryExclusions.class, "isExcluded", "isExcluded(Ljava/lang/String;Ljava/lang/String;)Z", 0);
    /**
     * Ids of removed tabs that were found excluded. An id stays here until a restore or a
     * closed-tab action naming it clears it. The concurrent key set allows adds and removes
     * without an outside lock.
     */
    public final ConcurrentHashMap.KeySetView<String, Boolean> keptOutTabIds = ConcurrentHashMap.newKeySet();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object storeObject, Object nextObject, Object actionObject) {
        Store store = (Store) storeObject;
        Function1 next = (Function1) nextObject;
        BrowserAction action = (BrowserAction) actionObject;
        TableInfo$$ExternalSyntheticOutline0.m(store, next, action);
        // Each removal branch records excluded ids before calling next, so the lookup runs against
        // the state as it was before this action is handed on.
        if (action instanceof TabListAction.RemoveTabAction) {
            keepOutExcluded((BrowserState) store.getState(), CollectionsKt.listOf(((TabListAction.RemoveTabAction) action).tabId));
            next.invoke(action);
        } else if (action instanceof TabListAction.RemoveTabsAction) {
            keepOutExcluded((BrowserState) store.getState(), ((TabListAction.RemoveTabsAction) action).tabIds);
            next.invoke(action);
        } else if (action instanceof TabListAction.RemoveAllNormalTabsAction) {
            BrowserState state = (BrowserState) store.getState();
            // Every tab in state.tabs is collected here; keepOutExcluded then keeps only the ids
            // the exclusion check flags.
            Iterable tabs = ((BrowserState) store.getState()).tabs;
            ArrayList tabIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabs, 10));
            Iterator iterator = tabs.iterator();
            while (iterator.hasNext()) {
                tabIds.add(((TabSessionState) iterator.next()).getId());
            }
            keepOutExcluded(state, tabIds);
            next.invoke(action);
        } else if (action instanceof TabListAction.RemoveAllTabsAction) {
            // A non-recoverable clear records nothing and only forwards the action.
            if (((TabListAction.RemoveAllTabsAction) action).recoverable) {
                BrowserState state = (BrowserState) store.getState();
                Iterable allTabs = ((BrowserState) store.getState()).tabs;
                ArrayList allTabIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(allTabs, 10));
                Iterator allIterator = allTabs.iterator();
                while (allIterator.hasNext()) {
                    allTabIds.add(((TabSessionState) allIterator.next()).getId());
                }
                keepOutExcluded(state, allTabIds);
            }
            next.invoke(action);
        } else if (action instanceof TabListAction.RestoreAction) {
            Iterable<RecoverableTab> restoredTabs = ((TabListAction.RestoreAction) action).tabs;
            ArrayList restoredIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(restoredTabs, 10));
            for (RecoverableTab restoredTab : restoredTabs) {
                restoredIds.add(restoredTab.state.id);
            }
            // Restored tabs are no longer kept out, so a later close is judged afresh.
            this.keptOutTabIds.removeAll(CollectionsKt.toSet(restoredIds));
            next.invoke(action);
        } else if (action instanceof RecentlyClosedAction.AddClosedTabsAction) {
            List<RecoverableTab> closedTabs = ((RecentlyClosedAction.AddClosedTabsAction) action).tabs;
            ArrayList keptTabs = new ArrayList();
            // Example: closing A (recorded), B (context id starting with the prefix) and C (null
            // context id) leaves only C in keptTabs.
            for (RecoverableTab closedTab : closedTabs) {
                if (!this.keptOutTabIds.contains(closedTab.state.id)) {
                    String contextId = closedTab.state.contextId;
                    if (contextId == null || !StringsKt.startsWith(contextId, "iso1_", false)) {
                        keptTabs.add(closedTab);
                    }
                }
            }
            List<RecoverableTab> allClosedTabs = ((RecentlyClosedAction.AddClosedTabsAction) action).tabs;
            ArrayList closedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(allClosedTabs, 10));
            for (RecoverableTab closedTab : allClosedTabs) {
                closedIds.add(closedTab.state.id);
            }
            // Every id in the incoming action is cleared, whether or not its tab was kept, so
            // handled ids leave the set.
            this.keptOutTabIds.removeAll(CollectionsKt.toSet(closedIds));
            // When every tab is filtered out, the action is swallowed and next is not called at
            // all.
            if (!keptTabs.isEmpty()) {
                next.invoke(new RecentlyClosedAction.AddClosedTabsAction(keptTabs));
            }
        } else {
            next.invoke(action);
        }
        return Unit.INSTANCE;
    }

    /**
     * Ids whose tab is not found in the given state are skipped. A repeated id only adds the same
     * entry again, which the set ignores.
     */
    public final void keepOutExcluded(BrowserState browserState, List<String> list) {
        for (String tabId : list) {
            TabSessionState tab = SelectorsKt.findTab(browserState, tabId);
            if (tab != null) {
                String id = tab.getId();
                if (((Boolean) this.isExcludedFromHistory.invoke(id, tab.getContextId())).booleanValue()) {
                    this.keptOutTabIds.add(id);
                }
            }
        }
    }
}
