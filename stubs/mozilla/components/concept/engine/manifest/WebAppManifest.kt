// Stand-in for mozilla android-components concept-engine: a web app manifest as the engine reads it.
package mozilla.components.concept.engine.manifest

/** An icon size; written as the manifest writes it, for example 192x96, or "any" for [ANY]. */
data class Size(val width: Int, val height: Int) {
    override fun toString() = if (this == ANY) "any" else "${width}x$height"

    companion object {
        /** Any size (a scalable icon). */
        @JvmField
        val ANY = Size(Int.MAX_VALUE, Int.MAX_VALUE)
    }
}

/**
 * Here display, dir and orientation are nullable and default to null, unlike android-components,
 * where they default to BROWSER, AUTO and ANY.
 */
data class WebAppManifest(
    val name: String? = null,
    val startUrl: String,
    val shortName: String? = null,
    val display: DisplayMode? = null,
    val backgroundColor: Int? = null,
    val description: String? = null,
    val icons: List<Icon> = emptyList(),
    val dir: TextDirection? = null,
    val lang: String? = null,
    val orientation: Orientation? = null,
    val scope: String? = null,
    val themeColor: Int? = null,
    val relatedApplications: List<ExternalApplicationResource> = emptyList(),
    val preferRelatedApplications: Boolean = false,
    val shareTarget: ShareTarget? = null,
) {
    enum class DisplayMode { FULLSCREEN, STANDALONE, MINIMAL_UI, BROWSER }
    enum class TextDirection { LTR, RTL, AUTO }
    enum class Orientation { ANY, NATURAL, LANDSCAPE, LANDSCAPE_PRIMARY, LANDSCAPE_SECONDARY, PORTRAIT, PORTRAIT_PRIMARY, PORTRAIT_SECONDARY }

    data class Icon(
        val src: String,
        val sizes: List<Size> = emptyList(),
        val type: String? = null,
        val purpose: Set<Purpose> = setOf(Purpose.ANY),
    ) {
        enum class Purpose { MONOCHROME, MASKABLE, ANY }
    }

    data class ExternalApplicationResource(
        val platform: String,
        val url: String? = null,
        val id: String? = null,
        val fingerprints: List<Fingerprint> = emptyList(),
        val minVersion: String? = null,
    ) {
        /** A certificate fingerprint of the app: its type and value. */
        data class Fingerprint(val type: String, val value: String)
    }

    data class ShareTarget(
        val action: String,
        val method: RequestMethod = RequestMethod.GET,
        val encType: EncodingType = EncodingType.URL_ENCODED,
        val params: Params = Params(),
    ) {
        enum class RequestMethod { GET, POST }
        enum class EncodingType(val type: String) { URL_ENCODED("application/x-www-form-urlencoded"), MULTIPART("multipart/form-data") }
        data class Params(val title: String? = null, val text: String? = null, val url: String? = null, val files: List<Files> = emptyList())
        data class Files(@JvmField val name: String, @JvmField val accept: List<String>)
    }
}
