/*
 * Maps a numeric id to one fixed behaviour, so a single class can serve as many different
 * callbacks. Ids 0–8, 10, 12, 13, 15, 17, 19, 20, 22, 23, 25 and 27, and any unknown id, ignore
 * their argument and return Unit. Ids 9 and 21 return Long constants. The rest cast the argument
 * to TabSessionState or Size and gather selected fields into a list, array or string. Callers in
 * this package pass GeckoTabsApiImplCallback(n) as a result callback or state selector, so the id
 * fixes the role for the object's whole life.
 */
package eu.pelnotra.flutter_mozilla_components.api

import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.concept.engine.manifest.Size

// Shared result callbacks and state selectors, picked by id
class `GeckoTabsApiImplCallback` (id: Int): Function1<Any?, Any?> {
    private val id: Int = id
    override fun invoke(it: Any?): Any? {
        // No branch checks its input, so a wrong type fails at the cast: id 11 given a Size throws
        // ClassCastException.
        return when (id) {
            0 -> { Unit }
            1 -> { Unit }
            2 -> { Unit }
            3 -> { Unit }
            4 -> { Unit }
            5 -> { Unit }
            6 -> { Unit }
            7 -> { Unit }
            8 -> { Unit }
            9 -> { 50L }
            10 -> { Unit }
            11 -> {
                with(it as TabSessionState) {
                    // Readers index this list by position: parentId is at 0, contextId at 1, url
                    // at 2, title at 3, private at 4, fullScreen at 5, progress at 6, loading at 7
                    // and showToolbarAsExpanded at 8.
                    return listOf(
                            parentId,
                            contextId,
                            content.url,
                            content.title,
                            content.private,
                            content.fullScreen,
                            content.progress,
                            content.loading,
                            content.showToolbarAsExpanded
                    )
                }
            }
            12 -> { Unit }
            13 -> { Unit }
            14 -> {
                with(it as TabSessionState) {
                    return listOf(
                            translationsState.isTranslated,
                            translationsState.isTranslateProcessing,
                            translationsState.isOfferTranslate,
                            translationsState.isExpectedTranslate,
                            translationsState.translationEngineState,
                            translationsState.translationError
                    )
                }
            }
            15 -> { Unit }
            16 -> {
                with(it as TabSessionState) {
                    // Unlike ids 11, 14 and 28, this builds an Array, and Kotlin arrays compare by
                    // identity, so two results holding equal values are not == to each other.
                    return arrayOf<Any?>(
                            content.loading,
                            content.canGoBack,
                            content.canGoForward,
                            content.webAppManifest
                    )
                }
            }
            17 -> { Unit }
            18 -> {
                with(it as Size) {
                    // A Size of width 192 and height 96 gives "192x96".
                    return "${width}x${height}"
                }
            }
            19 -> { Unit }
            20 -> { Unit }
            21 -> { 25L }
            22 -> { Unit }
            23 -> { Unit }
            // The single value is wrapped, so a tab with no icon still yields the one-element list
            // [null].
            24 -> { listOf((it as TabSessionState).content.icon) }
            25 -> { Unit }
            26 -> { listOf((it as TabSessionState).content.securityInfo) }
            27 -> { Unit }
            28 -> {
                with(it as TabSessionState) {
                    return listOf(
                            readerState.readerable,
                            readerState.active
                    )
                }
            }
            else -> { Unit }
        }
    }
}
