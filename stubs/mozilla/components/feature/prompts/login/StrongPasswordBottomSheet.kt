// Stand-in for mozilla android-components' prompts (not on Maven Central): the strong-password
// sheet's composables. Compose is a renderer that is not rebuilt here, so they draw nothing.
package mozilla.components.feature.prompts.login

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

class PasswordGeneratorDialogColors

@Suppress("UNUSED_PARAMETER")
fun StrongPasswordBottomSheetButtons(
    onUsePassword: () -> Unit,
    onCancelDialog: () -> Unit,
    colors: PasswordGeneratorDialogColors,
    composer: GapComposer,
    changed: Int,
) = Unit

@Suppress("UNUSED_PARAMETER")
fun StrongPasswordBottomSheetPasswordBox(
    modifier: Modifier,
    generatedPassword: String,
    colors: PasswordGeneratorDialogColors,
    composer: GapComposer,
    changed: Int,
) = Unit
