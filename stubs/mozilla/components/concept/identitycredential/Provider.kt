// Stand-in for mozilla android-components (concept-identitycredential): an identity provider,
// with its icon as base64 text.
package mozilla.components.concept.identitycredential

class Provider(val icon: String?)
