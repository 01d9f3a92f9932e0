// Stand-in for mozilla android-components' feature-recentlyclosed (not served): the recently closed
// tabs database and its data access object, as Room generates them (the storage keeps its tabs in
// its own SQLite database, RecentlyClosedTabsStorage).
package mozilla.components.feature.recentlyclosed.db

class RecentlyClosedTabsDatabase_Impl

class RecentlyClosedTabDao_Impl(val database: RecentlyClosedTabsDatabase_Impl)
