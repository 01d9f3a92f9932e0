// Stand-in for mozilla android-components concept-engine: the app's text selection actions, which an
// engine view offers beside its own (no member is called here).
package mozilla.components.concept.engine.selection

interface SelectionActionDelegate
