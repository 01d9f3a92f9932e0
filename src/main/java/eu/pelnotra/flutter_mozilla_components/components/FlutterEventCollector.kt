/*
 * Turns browser state values from flows into calls on the Dart event channel. The integer kind
 * fixed at construction picks the conversion. Each branch casts the emitted value to the type it
 * expects and builds a channel data object. It then calls one channel method, passing a new number
 * from the shared counter first. pwaManifestOf reshapes a web app manifest for the manifest
 * branch. Every channel call here passes an empty callback, so replies are ignored.
 */
package eu.pelnotra.flutter_mozilla_components.components

import android.graphics.Bitmap
import eu.pelnotra.flutter_mozilla_components.ext.EventSequence.counter
import eu.pelnotra.flutter_mozilla_components.pigeons.ExternalApplicationResource
import eu.pelnotra.flutter_mozilla_components.pigeons.HistoryItem
import eu.pelnotra.flutter_mozilla_components.pigeons.HistoryState
import eu.pelnotra.flutter_mozilla_components.pigeons.PwaIcon
import eu.pelnotra.flutter_mozilla_components.pigeons.PwaManifest
import eu.pelnotra.flutter_mozilla_components.pigeons.ReaderableState
import eu.pelnotra.flutter_mozilla_components.pigeons.SecurityInfoState
import eu.pelnotra.flutter_mozilla_components.pigeons.ShareTarget
import eu.pelnotra.flutter_mozilla_components.pigeons.ShareTargetFiles
import eu.pelnotra.flutter_mozilla_components.pigeons.ShareTargetParams
import eu.pelnotra.flutter_mozilla_components.pigeons.TabTranslationStateData
import eu.pelnotra.flutter_mozilla_components.pigeons.TranslationEngineStateData
import eu.pelnotra.flutter_mozilla_components.pigeons.TranslationLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.TranslationsBrowserState
import mozilla.components.concept.engine.manifest.WebAppManifest
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * The kind picks the event: 0 selected tab id, 1 translation engine, 2 tab translation state, 3
 * manifest, 4 restore complete, 5 icon, 6 security info, 7 readerable state, and any other value
 * history. If a value's type does not match its kind, the cast in that branch throws.
 */
class FlutterEventCollector(private val events: Events, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The selected tab id may be null, and the cast to String? lets that null pass through
            // to Dart.
            0 -> events.flutterEvents.onSelectedTabChange(counter.incrementAndGet(), value as String?) { }
            1 -> {
                // A smart cast: a null value or any other type throws here instead of sending an
                // event.
                value as TranslationsBrowserState
                // A language with no localized name falls back to its code, so a code with a null
                // display name gives TranslationLanguage(code, code). Missing supportedLanguages
                // gives null lists rather than empty ones.
                val fromLanguages = value.supportedLanguages?.fromLanguages?.map {
                    TranslationLanguage(
                        it.code,
                        it.localizedDisplayName ?: it.code
                    )
                }
                val toLanguages = value.supportedLanguages?.toLanguages?.map {
                    TranslationLanguage(
                        it.code,
                        it.localizedDisplayName ?: it.code
                    )
                }
                // Only engine support and the two language lists reach Dart; the upstream
                // distinctUntilChanged in RegisterFlowEvents compares just these fields.
                events.flutterEvents.onTranslationEngineStateChange(
                    counter.incrementAndGet(), TranslationEngineStateData(
                        value.isEngineSupported,
                        fromLanguages,
                        toLanguages
                    )
                ) { }
            }

            2 -> {
                value as TabSessionState
                // Both values may be null. Every field derived from them through ?. then goes to
                // Dart as null.
                val translationEngineState = value.translationsState.translationEngineState
                val translationError = value.translationsState.translationError

                // Two fields are renamed for Dart: isOfferTranslate becomes didOfferTranslation
                // and isExpectedTranslate becomes didShowTranslationAction.
                events.flutterEvents.onTabTranslationStateChange(
                    counter.incrementAndGet(), TabTranslationStateData(
                        tabId = value.id,
                        isTranslated = value.translationsState.isTranslated,
                        isTranslateProcessing = value.translationsState.isTranslateProcessing,
                        didOfferTranslation = value.translationsState.isOfferTranslate,
                        didShowTranslationAction = value.translationsState.isExpectedTranslate,
                        detectedDocumentLanguage = translationEngineState?.detectedLanguages?.documentLangTag,
                        detectedUserPreferredLanguage = translationEngineState?.detectedLanguages?.userPreferredLangTag,
                        requestedFromLanguage = translationEngineState?.requestedTranslationPair?.fromLanguage,
                        requestedToLanguage = translationEngineState?.requestedTranslationPair?.toLanguage,
                        translationError = translationError?.errorName,
                        translationErrorMessage = translationError?.displayError
                    )
                ) { }
            }

            3 -> {
                value as TabSessionState
                val manifest = value.content.webAppManifest
                // The tab's current URL goes into the manifest as siteUri, so Dart gets the page
                // the manifest came from.
                val siteUri = value.content.url

                // Without a manifest, an update is still sent with null rather than skipped. A tab
                // that loses its manifest therefore still produces an event.
                if (manifest == null) {
                    events.flutterEvents.onManifestUpdate(
                        counter.incrementAndGet(),
                        value.id,
                        null
                    ) { }
                } else {
                    // This is where the engine's manifest types are converted into channel types.
                    val channelManifest = pwaManifestOf(manifest, siteUri)

                    events.flutterEvents.onManifestUpdate(
                        counter.incrementAndGet(),
                        value.id,
                        channelManifest
                    ) { }
                }
            }

            // A null or non-Boolean value throws at the cast.
            4 -> events.flutterEvents.onRestoreCompleteChange(
                counter.incrementAndGet(),
                value as Boolean
            ) { }

            5 -> {
                val tab = value as TabSessionState
                // The sequence number is taken before encoding suspends. It therefore reflects
                // when the event arrived, not when encoding finished, even if a later event is
                // sent first.
                val iconSequence = counter.incrementAndGet()
                val bitmap = tab.content.icon
                // Encode the favicon off the main thread
                val icon =
                    if (bitmap != null) {
                        // The compression runs on the Default dispatcher, and emit resumes on its
                        // own context to make the channel call.
                        withContext(Dispatchers.Default) {
                            // PNG is lossless, and Android ignores the quality argument for it.
                            // The use block closes the stream afterwards.
                            ByteArrayOutputStream().use { stream ->
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                stream.toByteArray()
                            }
                        }
                    } else null
                // A tab with no icon sends null bytes instead of being skipped.
                events.flutterEvents.onIconChange(
                    iconSequence,
                    tab.id,
                    icon,
                ) { }
            }

            6 -> {
                value as TabSessionState
                // Host, issuer and secure flag are copied as they are from the tab's security
                // info.
                events.flutterEvents.onSecurityInfoStateChange(
                    counter.incrementAndGet(),
                    value.id,
                    SecurityInfoState(
                        host = value.content.securityInfo.host,
                        issuer = value.content.securityInfo.issuer,
                        secure = value.content.securityInfo.isSecure,
                    )
                ) { }
            }

            7 -> {
                value as TabSessionState
                // Dart gets both whether the page can be shown in reader mode and whether reader
                // mode is currently on.
                events.flutterEvents.onReaderableStateChange(
                    counter.incrementAndGet(),
                    value.id,
                    ReaderableState(
                        readerable = value.readerState.readerable,
                        active = value.readerState.active
                    )
                ) { }
            }

            else -> {
                // This branch also catches any kind above 7, so every unknown kind is treated as a
                // history event.
                value as TabSessionState
                // Every history entry is sent, not only the changed ones. For three entries with
                // the current one at index 1, Dart gets three items and currentIndex 1L.
                events.flutterEvents.onHistoryStateChange(
                    counter.incrementAndGet(), value.id, HistoryState(
                        entries = value.content.history.items.map {
                            HistoryItem(
                                uri = it.uri,
                                title = it.title,
                            )
                        },
                        currentIndex = value.content.history.currentIndex.toLong(),
                        canGoBack = value.content.canGoBack,
                        canGoForward = value.content.canGoForward
                    )
                ) { }
            }
        }
    }
}

/** The manifest as Dart gets it: names of values as the manifest writes them, colours as #RRGGBB. */
fun pwaManifestOf(manifest: WebAppManifest, siteUri: String): PwaManifest {
    // The enum name is lowercased and underscores become hyphens, so a name such as MINIMAL_UI
    // becomes minimal-ui. Locale.ROOT keeps the lowercasing the same on every device locale.
    val pwaDisplayMode =
        manifest.display?.name?.lowercase(Locale.ROOT)?.replace("_", "-")
    // Masking with 0xFFFFFF drops the alpha byte. For example, 0x80FF0000 becomes #FF0000, and
    // %06X pads small values such as 0x0000FF to #0000FF.
    val pwaThemeColor = manifest.themeColor?.let {
        java.lang.String.format("#%06X", 0xFFFFFF and it.toInt())
    }
    val pwaBackgroundColor = manifest.backgroundColor?.let {
        java.lang.String.format("#%06X", 0xFFFFFF and it.toInt())
    }
    // Each icon's sizes are joined into one space-separated string using each size's toString. An
    // icon with no sizes gets an empty string.
    val pwaManifestIcons = manifest.icons.map { icon ->
        PwaIcon(
            icon.src,
            icon.sizes.joinToString(" ") { size -> size.toString() },
            icon.type,
        )
    }
    // This name is only lowercased, so any underscores in it are kept.
    val pwaOrientation = manifest.orientation?.name?.lowercase(Locale.ROOT)
    val pwaDir = manifest.dir?.name?.lowercase(Locale.ROOT)

    // Related applications are copied field by field, and an empty list stays empty.
    val pwaExternalApplicationResources = manifest.relatedApplications.map {
        ExternalApplicationResource(
            platform = it.platform,
            url = it.url,
            id = it.id,
            minVersion = it.minVersion,
        )
    }
    // The method is sent as its enum name and the encoding type as its type string. A manifest
    // without a share target sends null.
    val pwaPwaConfig = manifest.shareTarget?.let {
        ShareTarget(
            action = it.action,
            method = it.method.name,
            enctype = it.encType.type,
            params = ShareTargetParams(
                title = it.params.title,
                text = it.params.text,
                url = it.params.url,
                files = it.params.files.map { file ->
                    ShareTargetFiles(
                        name = file.name,
                        accept = file.accept
                    )
                },
            ),
        )
    }

    val channelManifest = PwaManifest(
        startUrl = manifest.startUrl,
        name = manifest.name,
        shortName = manifest.shortName,
        display = pwaDisplayMode,
        themeColor = pwaThemeColor,
        backgroundColor = pwaBackgroundColor,
        scope = manifest.scope,
        description = manifest.description,
        icons = pwaManifestIcons,
        dir = pwaDir,
        lang = manifest.lang,
        orientation = pwaOrientation,
        relatedApplications = pwaExternalApplicationResources,
        preferRelatedApplications = manifest.preferRelatedApplications,
        shareTarget = pwaPwaConfig,
        siteUri = siteUri
    )
    return channelManifest
}
