// Stand-in for mozilla android-components (concept-identitycredential): an account that an
// identity provider offers, with its icon as base64 text.
package mozilla.components.concept.identitycredential

class Account(val icon: String?)
