/*
 * Dispatches a two-argument call to one of thirty bodies chosen by id. The bodies set properties
 * on EmittableImage, EmittableSizeBox, EmittableRow and EmittableText, turn text styles into
 * savable lists or plain values, run composer skip checks, and act as fold steps over modifier and
 * coroutine-context elements. A few one-off tasks build work Data, compare translation states and
 * write JSON to shared preferences. Branches cast their arguments to the types they expect, so
 * pairing an id with the wrong arguments throws ClassCastException. Setter branches return Unit,
 * while saver, fold and comparison branches return the value they compute.
 */
package androidx.glance

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextMotionLinearitySaver
import androidx.compose.ui.text.emojiSupportMatchSaver
import androidx.compose.ui.text.save
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.DpSize
import androidx.glance.action.ActionModifier
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.CornerRadiusModifier
import androidx.glance.appwidget.EmittableSizeBox
import androidx.glance.appwidget.ExtractedSizeAndCornerModifiers
import androidx.glance.appwidget.IgnoreResult
import androidx.glance.appwidget.SizeMode
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.EmittableRow
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.session.SessionManagerImpl
import androidx.glance.text.EmittableText
import androidx.glance.text.TextStyle
import androidx.glance.text.context
import androidx.work.Data
import eu.pelnotra.flutter_mozilla_components.ProfileContext
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import mozilla.components.browser.state.state.TranslationsBrowserState
import org.json.JSONObject

// Shared two-argument lambda; the id picks which body runs.
class ImageKtExternalSyntheticLambda2(@JvmField val id: Byte) : (Any?, Any?) -> Any? {

    /**
     * The id is fixed at 14, so instances built this way run the composer branch whose flags come
     * from the constant 1, and the Int argument is not stored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int) : this(14.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?, value: Any?): Any? {
        // The byte is widened to Int, and ids 0 through 28 have their own branches. Every other
        // value, including negative bytes, falls through to the coroutine-context join at the end.
        return when (id.toInt()) {
            0 -> {
                (target as EmittableImage).provider = value as AndroidResourceImageProvider
                Unit
            }
            1 -> {
                // The base, focused, hovered and pressed styles are saved with SpanStyleSaver in
                // that fixed order, so a style is identified by its position in the list rather
                // than by a key.
                val items = arrayOfNulls<Any>(4)
                val holder = target as SaveableHolder
                val styles = value as TextLinkStyles
                val style = styles.style
                val saver = SpanStyleSaver
                items[0] = save(style, saver, holder)
                items[1] = save(styles.focusedStyle, saver, holder)
                items[2] = save(styles.hoveredStyle, saver, holder)
                items[3] = save(styles.pressedStyle, saver, holder)
                arrayListOf(*items)
            }
            2 -> {
                val items = arrayOfNulls<Any>(2)
                val holder = target as SaveableHolder
                val style = value as PlatformParagraphStyle
                // Slot 0 holds the raw Boolean, and slot 1 holds the emoji match, rebuilt as an
                // EmojiSupportMatch so its own saver can store it.
                items[0] = style.includeFontPadding
                val emojiSupportMatch = style.emojiSupportMatch
                items[1] = save(EmojiSupportMatch(emojiSupportMatch), emojiSupportMatchSaver, holder)
                arrayListOf(*items)
            }
            3 -> {
                // The holder is only cast; the match is saved as its bare value, and the same
                // pattern applies to LineBreak below.
                target as SaveableHolder
                (value as EmojiSupportMatch).value
            }
            4 -> {
                target as SaveableHolder
                (value as LineBreak).mask
            }
            5 -> {
                val items = arrayOfNulls<Any>(2)
                val holder = target as SaveableHolder
                val motion = value as TextMotion
                val linearity = motion.linearity
                // Here the order is reversed compared with the paragraph style: the linearity goes
                // in slot 0 and the Boolean in slot 1.
                items[0] = save(TextMotion.Linearity(linearity), TextMotionLinearitySaver, holder)
                items[1] = motion.subpixelTextPositioning
                arrayListOf(*items)
            }
            6 -> {
                target as SaveableHolder
                (value as TextMotion.Linearity).value
            }
            7 -> {
                val composer = target as GapComposer
                val intValue = value as Int
                // Bit 0 of the changed value and whether its low two bits differ from 2 decide
                // execution. For example, 2 gives shouldExecute(0, false), while 3 gives
                // shouldExecute(1, true). When execution is refused, the group is skipped.
                if (!composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val s = target as String
                val element = value as GlanceModifier.Element
                // This is a fold step joining elements into text: "" plus A gives "A", and "A"
                // plus B gives "A, B", so no leading separator ever appears.
                if (s.length == 0) element.toString()
                else StringBuilder(s).append(", ").append(element).toString()
            }
            9 -> {
                (target as EmittableImage).modifier = value as GlanceModifier
                Unit
            }
            10 -> {
                val image = target as EmittableImage
                value as ContentScale
                image.contentScale = value.value
                Unit
            }
            11 -> {
                target as EmittableImage
                var result: Any? = null
                // Only null is accepted; any other value fails as unexpected.
                if (value == null) {
                    result = Unit
                } else {
                    error("Unexpected value")
                }
                result
            }
            12 -> {
                (target as EmittableImage).alpha = value as Float
                Unit
            }
            13 -> {
                val composer = target as GapComposer
                // The group is skipped only when the low two bits equal 2 and the composer is
                // already skipping. For example, 6 (low bits 2) can skip, while 7 (low bits 3)
                // never does.
                if (((value as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val composer = target as GapComposer
                value as Int
                // The passed Int is only cast, and the flags are always computed from 1.
                IgnoreResult(Updater.updateChangedFlags(1), composer)
                Unit
            }
            15 -> {
                val intValue = target as Int
                // This is a counting fold step: starting from 0 over [ActionModifier, other], the
                // result is 1, because non-action elements leave the count unchanged.
                if ((value as GlanceModifier.Element) is ActionModifier) intValue + 1 else intValue
            }
            16 -> {
                val modifiers = target as ExtractedSizeAndCornerModifiers
                val element = value as GlanceModifier.Element
                val result: ExtractedSizeAndCornerModifiers
                // Width, height and corner-radius elements go to the first chain and everything
                // else goes to the second. Because each step appends with then, both chains keep
                // their original order; for example, [Width, Padding, Height] yields (Width then
                // Height, Padding).
                if (element !is WidthModifier && element !is HeightModifier && element !is CornerRadiusModifier) {
                    val modifier = modifiers.nonSizeOrCornerModifiers.then(element)
                    val sizeAndCornerModifiers = modifiers.sizeAndCornerModifiers
                    result = ExtractedSizeAndCornerModifiers(sizeAndCornerModifiers, modifier)
                } else {
                    val modifier = modifiers.sizeAndCornerModifiers.then(element)
                    val nonSizeOrCornerModifiers = modifiers.nonSizeOrCornerModifiers
                    result = ExtractedSizeAndCornerModifiers(modifier, nonSizeOrCornerModifiers)
                }
                result
            }
            17 -> {
                (target as EmittableSizeBox).size = (value as DpSize).packedValue
                Unit
            }
            18 -> {
                (target as EmittableSizeBox).sizeMode = value as SizeMode
                Unit
            }
            19 -> {
                (target as EmittableRow).modifier = value as GlanceModifier
                Unit
            }
            20 -> {
                (target as EmittableRow).verticalAlignment = (value as Alignment.Vertical).value
                Unit
            }
            21 -> {
                (target as EmittableRow).horizontalAlignment = (value as Alignment.Horizontal).value
                Unit
            }
            22 -> {
                target as SessionManagerImpl
                val pairs = arrayOfNulls<Pair<String, String>>(1)
                val session = value as AppWidgetSession
                val key = session.key
                // The Data holds exactly one entry, the session key under "KEY".
                pairs[0] = Pair("KEY", key)
                val builder = Data.Builder()
                val pair = pairs[0]!!
                builder.put(pair.first, pair.second)
                val data = Data(builder.values as LinkedHashMap<String, Any?>)
                Data.Companion.toByteArrayInternalV1(data)
                data
            }
            23 -> {
                (target as EmittableText).text = value as String
                Unit
            }
            24 -> {
                (target as EmittableText).modifier = value as GlanceModifier
                Unit
            }
            25 -> {
                (target as EmittableText).style = value as TextStyle
                Unit
            }
            26 -> {
                (target as EmittableText).maxLines = value as Int
                Unit
            }
            27 -> {
                val state = target as TranslationsBrowserState
                val otherState = value as TranslationsBrowserState
                // Two states count as equal when the engine-support flag and the supported
                // languages match; no other field is compared.
                state.isEngineSupported == otherState.isEngineSupported &&
                    state.supportedLanguages == otherState.supportedLanguages
            }
            28 -> {
                val json = target as JSONObject
                val key = value as String
                val appContext: Context? = context
                // With no context available, nothing is written and the branch still returns Unit.
                if (appContext != null) {
                    var profileContext: ProfileContext? = null
                    if (appContext is ProfileContext) {
                        profileContext = appContext
                    }
                    // A ProfileContext writes to its rootApplicationContext's preferences. Any
                    // other context uses its applicationContext, so every profile shares a single
                    // default preferences file.
                    val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        if (profileContext != null) profileContext.rootApplicationContext
                        else appContext.applicationContext
                    )
                    val editor = defaultSharedPreferences.edit()
                    // The JSON is stored as a string, a repeated key overwrites the earlier value,
                    // and apply commits the write to disk asynchronously.
                    editor.putString(key, json.toString())
                    editor.apply()
                }
                Unit
            }
            else -> {
                // This is the same join as id 8, applied to coroutine-context elements; for
                // example, "" plus Job gives the Job's text alone.
                val s = target as String
                val element = value as CoroutineContext.Element
                if (s.length == 0) element.toString()
                else StringBuilder(s).append(", ").append(element).toString()
            }
        }
    }
}
