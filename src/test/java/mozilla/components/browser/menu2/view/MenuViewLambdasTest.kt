/*
 * Calls MenuViewExternalSyntheticLambda1 directly, where the byte given to its constructor picks
 * the body that runs. Two bodies are checked against their results. One parses web app manifest
 * JSON into icons and external application resources. The other copies a tab's state with its
 * media flag cleared.
 */
package mozilla.components.browser.menu2.view

import mozilla.components.browser.state.state.LastMediaAccessState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.concept.engine.manifest.Size
import mozilla.components.concept.engine.manifest.WebAppManifest
import mozilla.components.concept.engine.manifest.WebAppManifest.Icon.Purpose
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class MenuViewLambdasTest {
    /**
     * Builds the lambda for the given byte and applies it to the parsed JSON; the untyped result
     * is compared by equality.
     */
    private fun parse(id: Int, json: String) = MenuViewExternalSyntheticLambda1(id.toByte()).invoke(JSONObject(json))

    @Test
    fun manifestJsonIsParsedIntoItsFields() {
        assertEquals(
            WebAppManifest.Icon("/icon.png", listOf(Size(48, 48), Size.ANY), "image/png", setOf(Purpose.MASKABLE)),
            parse(19, """{"src": "/icon.png", "sizes": "48x48 any 48X48", "type": "image/png", "purpose": "Maskable badge"}"""),
        )
        // With only an unknown purpose, and no sizes or type, the result is null rather than an
        // icon.
        assertNull(parse(19, """{"src": "/icon.png", "purpose": "badge"}"""))
        assertEquals(
            WebAppManifest.ExternalApplicationResource(
                "play", null, "org.example", listOf(WebAppManifest.ExternalApplicationResource.Fingerprint("sha256_cert", "AB:CD")), "2",
            ),
            parse(14, """{"platform": "play", "id": "org.example", "min_version": "2", "fingerprints": [{"type": "sha256_cert", "value": "AB:CD"}]}"""),
        )
        // With the platform alone, no resource is built and null is returned.
        assertNull(parse(14, """{"platform": "play"}"""))
        // a fingerprint without its value fails the whole resource
        assertThrows(JSONException::class.java) { parse(14, """{"platform": "play", "id": "a", "fingerprints": [{"type": "t"}]}""") }
    }

    @Test
    fun aMediaStateCopyKeepsTheLastMediaAndClearsTheActiveFlag() {
        val tab = createTab("https://example.org").copy(lastMediaAccessState = LastMediaAccessState(5L, "https://example.org/a.mp3", true))
        // Only the last field of the media state changes; the time and URL are kept.
        val copy = MenuViewExternalSyntheticLambda1(7.toByte()).invoke(tab) as TabSessionState
        assertEquals(tab.copy(lastMediaAccessState = LastMediaAccessState(5L, "https://example.org/a.mp3", false)), copy)
    }
}
