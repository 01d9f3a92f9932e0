/*
 * Re-runs one of seven composable calls with arguments captured at construction, with id choosing
 * which call runs. At the start of invoke, the captured int, target and two extra values are read
 * into locals, and each branch casts them to the types its callee needs. The composer comes from
 * the first invoke argument. The flags passed on are derived from capturedInt through
 * Updater.updateChangedFlags, and every branch returns Unit.
 */
package androidx.glance

import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.lazy.layout.SkippableItem_JVlU9Rs
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Modifier
import mozilla.components.feature.prompts.login.PasswordGeneratorDialogColors
import mozilla.components.feature.prompts.login.StrongPasswordBottomSheetButtons
import mozilla.components.feature.prompts.login.StrongPasswordBottomSheetPasswordBox

// Shared composable-restart lambda; the id picks which body runs.
class ImageKtExternalSyntheticLambda7(
    @JvmField val id: Byte,
    @JvmField val capturedInt: Int,
    @JvmField val capturedTarget: Any?,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * The arguments are reordered into the fields: id becomes 1, index goes to capturedInt, and
     * impl becomes the target, while first and second keep their slots and the trailing Int is
     * dropped.
     */
    constructor(
        impl: LazyListItemProviderImpl,
        first: Any?,
        index: Int,
        second: Any?,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(1.toByte(), index, impl, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val number = capturedInt
        val second = capturedSecond
        val first = capturedFirst
        val unit = Unit
        val target = capturedTarget
        return when (id.toInt()) {
            0 -> {
                val provider = target as AndroidResourceImageProvider
                val s = first as String
                val modifier = second as GlanceModifier
                val composer = composerArg as GapComposer
                changed as Int
                // Bit 0 is set before updating, so a captured 6 is passed to the update as 7. The
                // same applies in ids 2, 4, 5 and the fallback branch.
                ImageElement_2B5xSZc(provider, s, modifier, composer, Updater.updateChangedFlags(number or 1))
                unit
            }
            1 -> {
                val impl = target as LazyListItemProviderImpl
                val composer = composerArg as GapComposer
                changed as Int
                val updateChangedFlags = Updater.updateChangedFlags(1)
                // Here capturedInt is passed as the item index, not as flags, and the flags are
                // built from the constant 1.
                SkippableItem_JVlU9Rs(impl, capturedFirst, capturedInt, capturedSecond, composer, updateChangedFlags)
                unit
            }
            2 -> {
                val holder = target as LazySaveableStateHolder
                val impl = second as ComposableLambdaImpl
                val composer = composerArg as GapComposer
                changed as Int
                // The first captured value is the key whose saved state is provided around the
                // second value, the content lambda.
                holder.SaveableStateProvider(first, impl, composer, Updater.updateChangedFlags(number or 1))
                unit
            }
            3 -> {
                val impl = target as ComposableLambdaImpl
                val composer = composerArg as GapComposer
                changed as Int
                // Unlike the other branches, the or 1 applies after updateChangedFlags, so bit 0
                // of the result is set whatever the update returns.
                impl.invoke(first, second, composer, Updater.updateChangedFlags(number) or 1)
                unit
            }
            4 -> {
                val impl = target as SaveableStateHolderImpl
                val content = second as ComposableLambdaImpl
                val composer = composerArg as GapComposer
                changed as Int
                impl.SaveableStateProvider(first, content, composer, Updater.updateChangedFlags(number or 1))
                unit
            }
            5 -> {
                val function = target as () -> Unit
                val otherFunction = first as () -> Unit
                val colors = second as PasswordGeneratorDialogColors
                val composer = composerArg as GapComposer
                changed as Int
                StrongPasswordBottomSheetButtons(function, otherFunction, colors,
                    composer, Updater.updateChangedFlags(number or 1))
                unit
            }
            else -> {
                // The fallback covers id 6 and any other id, and it expects a Modifier, a String
                // and dialog colors in the captured slots.
                val modifier = target as Modifier
                val s = first as String
                val colors = second as PasswordGeneratorDialogColors
                val composer = composerArg as GapComposer
                changed as Int
                StrongPasswordBottomSheetPasswordBox(modifier, s, colors,
                    composer, Updater.updateChangedFlags(number or 1))
                unit
            }
        }
    }
}
