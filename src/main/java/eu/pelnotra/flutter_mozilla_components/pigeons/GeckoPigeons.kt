/*
 * Data classes for the Pigeon channels, each flattened by toList into a positional list and
 * rebuilt by fromList with unchecked casts in the same order, plus the open codec that tags them.
 * writeValue picks a tag from 129 to 156 for each type and writes the list. readValueOfType reads
 * the list back and dispatches on the tag to the matching fromList or constructor. Field order in
 * toList, index order in fromList and the tag numbers must change together, or decoded values land
 * in the wrong fields or fail their casts.
 */
package eu.pelnotra.flutter_mozilla_components.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/*
 * The Pigeon runtime of this package: the data classes that the host APIs and events carry, each
 * with its list form, and the codec that writes them as those lists.
 */

data class HistoryItem(val uri: String, val title: String) {
  /**
   * Positions are the contract: uri at 0 and title at 1, matching fromList below.
   */
  fun toList(): List<Any?> = listOf(uri, title)

  companion object {
    fun fromList(list: List<Any?>) = HistoryItem(list[0] as String, list[1] as String)
  }
}

data class HistoryState(
  val entries: List<HistoryItem>,
  val currentIndex: Long,
  val canGoBack: Boolean,
  val canGoForward: Boolean,
) {
  /**
   * The entries stay HistoryItem objects in the list, and the codec writes each one with its own
   * tag 130 when it recurses.
   */
  fun toList(): List<Any?> = listOf(entries, currentIndex, canGoBack, canGoForward)

  companion object {
    // The unchecked cast to List<HistoryItem> holds because the codec has already rebuilt each
    // tagged entry as a HistoryItem before this runs.
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>) = HistoryState(list[0] as List<HistoryItem>, list[1] as Long, list[2] as Boolean, list[3] as Boolean)
  }
}

data class PwaIcon(val src: String, val sizes: String?, val type: String?) {
  /**
   * Only src is required; sizes and type may be null and stay null in the list.
   */
  fun toList(): List<Any?> = listOf(src, sizes, type)

  companion object {
    fun fromList(list: List<Any?>) = PwaIcon(list[0] as String, list[1] as String?, list[2] as String?)
  }
}

data class ExternalApplicationResource(val platform: String, val url: String?, val id: String?, val minVersion: String?) {
  fun toList(): List<Any?> = listOf(platform, url, id, minVersion)

  companion object {
    fun fromList(list: List<Any?>) =
      ExternalApplicationResource(list[0] as String, list[1] as String?, list[2] as String?, list[3] as String?)
  }
}

data class ShareTargetFiles(val name: String, val accept: List<String>) {
  fun toList(): List<Any?> = listOf(name, accept)

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>) = ShareTargetFiles(list[0] as String, list[1] as List<String>)
  }
}

/**
 * files holds ShareTargetFiles records, each written with tag 134 nested inside this record's tag
 * 135.
 */
data class ShareTargetParams(val title: String?, val text: String?, val url: String?, val files: List<ShareTargetFiles>) {
  fun toList(): List<Any?> = listOf(title, text, url, files)

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>) =
      ShareTargetParams(list[0] as String?, list[1] as String?, list[2] as String?, list[3] as List<ShareTargetFiles>)
  }
}

data class ShareTarget(val action: String, val method: String, val enctype: String, val params: ShareTargetParams) {
  fun toList(): List<Any?> = listOf(action, method, enctype, params)

  companion object {
    fun fromList(list: List<Any?>) =
      ShareTarget(list[0] as String, list[1] as String, list[2] as String, list[3] as ShareTargetParams)
  }
}

data class PwaManifest(
  val startUrl: String,
  val name: String?,
  val shortName: String?,
  val display: String?,
  val themeColor: String?,
  val backgroundColor: String?,
  val scope: String?,
  val description: String?,
  val icons: List<PwaIcon>,
  val dir: String?,
  val lang: String?,
  val orientation: String?,
  val relatedApplications: List<ExternalApplicationResource>,
  val preferRelatedApplications: Boolean,
  val shareTarget: ShareTarget?,
  val siteUri: String,
) {
  /**
   * Sixteen positions, from startUrl at 0 to siteUri at 15, which fromList reads back in this
   * exact order.
   */
  fun toList(): List<Any?> = listOf(
    startUrl, name, shortName, display, themeColor, backgroundColor, scope, description, icons, dir, lang,
    orientation, relatedApplications, preferRelatedApplications, shareTarget, siteUri,
  )

  companion object {
    // Indices 8 and 12 hold lists of already decoded icons and related applications, and index 14
    // may be null when there is no share target.
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>) = PwaManifest(
      list[0] as String, list[1] as String?, list[2] as String?, list[3] as String?, list[4] as String?,
      list[5] as String?, list[6] as String?, list[7] as String?, list[8] as List<PwaIcon>, list[9] as String?,
      list[10] as String?, list[11] as String?, list[12] as List<ExternalApplicationResource>, list[13] as Boolean,
      list[14] as ShareTarget?, list[15] as String,
    )
  }
}

data class ReaderableState(val readerable: Boolean, val active: Boolean) {
  fun toList(): List<Any?> = listOf(readerable, active)

  companion object {
    fun fromList(list: List<Any?>) = ReaderableState(list[0] as Boolean, list[1] as Boolean)
  }
}

data class SecurityInfoState(val host: String, val issuer: String, val secure: Boolean) {
  fun toList(): List<Any?> = listOf(host, issuer, secure)

  companion object {
    fun fromList(list: List<Any?>) = SecurityInfoState(list[0] as String, list[1] as String, list[2] as Boolean)
  }
}

data class TabTranslationStateData(
  val tabId: String,
  val isTranslated: Boolean,
  val isTranslateProcessing: Boolean,
  val didOfferTranslation: Boolean,
  val didShowTranslationAction: Boolean,
  val detectedDocumentLanguage: String?,
  val detectedUserPreferredLanguage: String?,
  val requestedFromLanguage: String?,
  val requestedToLanguage: String?,
  val translationError: String?,
  val translationErrorMessage: String?,
) {
  /**
   * Eleven positions: tabId and the four flags first, then six nullable strings from
   * detectedDocumentLanguage to translationErrorMessage.
   */
  fun toList(): List<Any?> = listOf(
    tabId, isTranslated, isTranslateProcessing, didOfferTranslation, didShowTranslationAction, detectedDocumentLanguage,
    detectedUserPreferredLanguage, requestedFromLanguage, requestedToLanguage, translationError, translationErrorMessage,
  )

  companion object {
    fun fromList(list: List<Any?>) = TabTranslationStateData(
      list[0] as String, list[1] as Boolean, list[2] as Boolean, list[3] as Boolean, list[4] as Boolean,
      list[5] as String?, list[6] as String?, list[7] as String?, list[8] as String?, list[9] as String?, list[10] as String?,
    )
  }
}

/** The load flags of a URL load, as the engine's flag bits. */
data class LoadUrlFlagsValue(val value: Long) {
  /**
   * The flags travel as a one-element tagged list rather than a bare number, so the reader can
   * tell them apart by tag 143.
   */
  fun toList(): List<Any?> = listOf(value)

  companion object {
    @JvmStatic
    fun fromList(list: List<Any?>) = LoadUrlFlagsValue(list[0] as Long)
  }
}

/** The app that asked for a tab. */
data class ExternalPackage(val packageId: String) {
  fun toList(): List<Any?> = listOf(packageId)

  companion object {
    @JvmStatic
    fun fromList(list: List<Any?>) = ExternalPackage(list[0] as String)
  }
}

/** What a visit is recorded under in the history metadata. */
data class HistoryMetadataKey(val url: String, val searchTerm: String?, val referrerUrl: String?) {
  /**
   * url is required, while searchTerm and referrerUrl may be null in the list.
   */
  fun toList(): List<Any?> = listOf(url, searchTerm, referrerUrl)

  companion object {
    @JvmStatic
    fun fromList(list: List<Any?>) = HistoryMetadataKey(list[0] as String, list[1] as String?, list[2] as String?)
  }
}

/** The codec of this package's Pigeon channels: the standard types, then each type above by its id. */
open class GeckoPigeonCodec : StandardMessageCodec() {
  @Suppress("UNCHECKED_CAST")
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    // Masking turns the signed byte into 0 to 255. Tag 129 arrives as the byte -127 and would
    // match no case without it.
    val id = type.toInt() and 0xFF
    // Tag 129 carries a number, not a list, so it is handled before the list read, and ofRaw gets
    // the Long narrowed to Int.
    if (id == 129) {
      return (readValue(buffer) as Long?)?.let { WebExtensionActionType.Companion.ofRaw(it.toInt()) }
    }
    // Tags outside 130 to 156, including every standard codec type, go to the base class.
    if (id !in 130..156) {
      return super.readValueOfType(type, buffer)
    }
    // A null or non-list payload yields null instead of throwing, for every list-tagged type.
    val list = readValue(buffer) as? List<Any?> ?: return null
    // Within 130 to 156, every tag but 147 has a case, so only 147 reaches the else arm and
    // decodes as AddTabParams.
    return when (id) {
      130 -> HistoryItem.fromList(list)
      131 -> HistoryState.fromList(list)
      132 -> PwaIcon.fromList(list)
      133 -> ExternalApplicationResource.fromList(list)
      134 -> ShareTargetFiles.fromList(list)
      135 -> ShareTargetParams.fromList(list)
      136 -> ShareTarget.fromList(list)
      137 -> PwaManifest.fromList(list)
      138 -> ReaderableState.fromList(list)
      139 -> SecurityInfoState.fromList(list)
      140 -> TabTranslationStateData.fromList(list)
      141 -> TranslationLanguage.fromList(list)
      142 -> TranslationEngineStateData.fromList(list)
      143 -> LoadUrlFlagsValue.fromList(list)
      144 -> ExternalPackage.fromList(list)
      145 -> SourceValue.fromList(list)
      146 -> HistoryMetadataKey.fromList(list)
      // Tags 148 to 156 call constructors directly with positional casts, so their index order
      // must match the toList each writes in writeValue.
      148 -> AudioHitResult(list[0] as String, list[1] as String?)
      149 -> EmailHitResult(list[0] as String)
      150 -> GeoHitResult(list[0] as String)
      151 -> ImageHitResult(list[0] as String, list[1] as String?)
      152 -> ImageSrcHitResult(list[0] as String, list[1] as String)
      153 -> PhoneHitResult(list[0] as String)
      154 -> UnknownHitResult(list[0] as String, list[1] as String?)
      155 -> VideoHitResult(list[0] as String, list[1] as String?)
      156 -> FindResultState(list[0] as Long, list[1] as Long, list[2] as Boolean)
      else -> AddTabParams.fromList(list)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    // WebExtensionActionType is written as 1 or 0 from its Boolean raw, and the read side passes
    // that number to ofRaw after toInt.
    val (id, list) = when (value) {
      is WebExtensionActionType -> 129 to (if (value.raw) 1L else 0L)
      is HistoryItem -> 130 to value.toList()
      is HistoryState -> 131 to value.toList()
      is PwaIcon -> 132 to value.toList()
      is ExternalApplicationResource -> 133 to value.toList()
      is ShareTargetFiles -> 134 to value.toList()
      is ShareTargetParams -> 135 to value.toList()
      is ShareTarget -> 136 to value.toList()
      is PwaManifest -> 137 to value.toList()
      is ReaderableState -> 138 to value.toList()
      is SecurityInfoState -> 139 to value.toList()
      is TabTranslationStateData -> 140 to value.toList()
      is TranslationLanguage -> 141 to value.toList()
      is TranslationEngineStateData -> 142 to value.toList()
      is LoadUrlFlagsValue -> 143 to value.toList()
      is ExternalPackage -> 144 to value.toList()
      is SourceValue -> 145 to value.toList()
      is HistoryMetadataKey -> 146 to value.toList()
      is AddTabParams -> 147 to value.toList()
      is AudioHitResult -> 148 to value.toList()
      is EmailHitResult -> 149 to value.toList()
      is GeoHitResult -> 150 to value.toList()
      is ImageHitResult -> 151 to value.toList()
      is ImageSrcHitResult -> 152 to value.toList()
      is PhoneHitResult -> 153 to value.toList()
      is UnknownHitResult -> 154 to value.toList()
      is VideoHitResult -> 155 to value.toList()
      is FindResultState -> 156 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    // Writes the tag byte, then recurses, so nested records are tagged too; for example, a
    // ShareTarget's params are written as 135 inside 136.
    stream.write(id)
    writeValue(stream, list)
  }
}
