/*
 * Immutable startup settings, where DEFAULTS means version 1, prompting off, shortcut profiles
 * honored and no pending tasks.
 */
package eu.pelnotra.flutter_mozilla_components.startup

data class StartupConfig(
    val version: Int,
    val profilePrompt: ProfilePromptMode,
    val honorShortcutProfile: Boolean,
    val pendingTasks: List<Any>,
) {
    companion object {
        val DEFAULTS = StartupConfig(1, ProfilePromptMode.OFF, true, emptyList())
    }
}
