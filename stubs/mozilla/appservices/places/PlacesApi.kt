// Stand-in for app-services' places (a Rust library that no registry serves for this host): the
// places API's type only. Nothing in the files initialises the shared places connection
// (RustPlacesConnection.api), so no reader is ever opened.
package mozilla.appservices.places

class PlacesApi {
    fun openReader(): PlacesReaderConnection = throw UnsupportedOperationException("no places connection is initialised")
}

class PlacesReaderConnection
