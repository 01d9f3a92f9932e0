// Stand-in for mozilla android-components' feature-pwa (not served): the web app manifests database
// and its data access object, as Room generates them.
package mozilla.components.feature.pwa.db

class ManifestDatabase_Impl

class ManifestDao_Impl(val database: ManifestDatabase_Impl)
