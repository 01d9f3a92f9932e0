// Stand-in for mozilla android-components' concept-menu (not on Maven Central): the side a menu
// opens towards, and its style.
package mozilla.components.concept.menu

enum class Side { END }

/** The menu's look (the menu view's setStyle takes it). */
class MenuStyle
