// Stand-in for app-services' remote tabs (a Rust library that no registry serves for this host): the
// store of the tabs synced from other devices, in the database at a path.
package mozilla.appservices.remotetabs

class TabsStore(val path: String)
