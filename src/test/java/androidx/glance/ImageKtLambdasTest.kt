/*
 * Checks that the byte-selected lambdas write their values into emittable image and text nodes,
 * and that kind 5 saves a TextMotion as a list. It also checks that the image restart lambda, run
 * on a fresh composer, emits one image node again.
 */
package androidx.glance

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.ui.text.style.TextMotion
import androidx.glance.layout.ContentScale
import androidx.glance.text.EmittableText
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageKtLambdasTest {
    @Test
    fun updatersSetTheNodesAndASaverSaves() {
        val image = EmittableImage()
        ImageKtExternalSyntheticLambda2(0.toByte())(image, AndroidResourceImageProvider(7))
        assertEquals(AndroidResourceImageProvider(7), image.provider)
        ImageKtExternalSyntheticLambda2(10.toByte())(image, ContentScale(2))
        assertEquals(2, image.contentScale)
        val text = EmittableText()
        ImageKtExternalSyntheticLambda2(23.toByte())(text, "Search")
        assertEquals("Search", text.text)

        // Kind 5 turns the TextMotion into a list of its two parts, 2 and true.
        val saved = ImageKtExternalSyntheticLambda2(5.toByte())(SaveableHolder(), TextMotion(2, true)) as List<*>
        assertEquals(listOf(2, true), saved)
    }

    @Test
    fun theImagesRestartLambdaEmitsTheImageAgain() {
        val composer = GapComposer()
        ImageKtExternalSyntheticLambda7(0.toByte(), 0, AndroidResourceImageProvider(7), "logo", GlanceModifier)(composer, 0)
        // single() also fails the test if the composer holds more or fewer than one node.
        assertEquals(AndroidResourceImageProvider(7), (composer.nodes.single() as EmittableImage).provider)
    }
}
