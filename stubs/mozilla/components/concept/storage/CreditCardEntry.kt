// Stand-in for mozilla android-components' concept-storage (not on Maven Central): a credit card as a
// prompt shows it.
package mozilla.components.concept.storage

class CreditCardEntry
