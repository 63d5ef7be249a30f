/*
 * When sourceRefOffset is 0, this draws the form for adding a watch-only wallet: a name field, an
 * input field for the key or connection string, an optional detected-type hint, a show-amount
 * switch, a parse status line and a submit button. The constructor takes loosely typed values, and
 * Content casts them to a coroutine scope, an AddWatchModel, a confirm callback and four
 * MutableState holders, throwing ClassCastException if any has another type. Each input writes
 * back through a remembered StateSetter bound to its own holder. The button starts a remembered
 * SubmitAction, which gets the scope, the parse holder, the model, the callback and the three
 * input holders. The parse holder decides both the status line and whether the button is enabled,
 * so whatever SubmitAction writes into it shows on the next recomposition.
 */
package app.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import components.FieldLabels
import kotlinx.coroutines.CoroutineScope
import app.theme.AppColors
import app.theme.AppType
import app.theme.ThemeColors

/**
 * Composable body shared by several screens: index 0 renders the watch-only wallet form,
 * any other index renders a column of details.
 */
class WatchOnlyScreen(
    val cachedAccessLevel: Any?,
    val requiredTokenList: Any?,
    val authenticatedUserSession: Any?,
    val authorizationListener: Any?,
    val dstOffset: String?,
    val doWotListener: Any?,
    val sidListener: Any?,
    val authenticatedId: Any?,
    val sourceRefOffset: Int,
) {
    /**
     * The MutableState<Any?> casts below are unchecked because the type argument is erased; only
     * MutableState itself is checked here, and the held types are checked later, when each .value
     * is cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(padding: PaddingValues) {
        // Picks the layout; only 0 draws the form, and every other value takes the else branch.
        when (sourceRefOffset) {
            0 -> {
                val scrolled =
                        Modifier.fillMaxSize().padding(padding).verticalScroll(
                                rememberScrollState()
                        )
                // 12f is also the corner radius of the card and the submit button, so
                // changing it affects all three places.
                val mediumSpace = 12f
                // This padding comes after verticalScroll, so it sits inside the scrolled content
                // (16dp left and right, 12dp top and bottom) and scrolls with the fields, while
                // the outer padding stays fixed.
                val screenModifier = scrolled.padding(16.dp, mediumSpace.dp)
                val sectionSpace = 14f
                // spacedBy puts 14dp between each pair of direct children of the outer Column.
                // With the 8dp spacer before the button, the button sits 14 + 8 + 14 = 36dp below
                // whatever comes before it, which is the card row while Idle, since that branch
                // emits nothing.
                val sectionSpacing = Arrangement.spacedBy(sectionSpace.dp)
                // These casts run on every composition of index 0; a value of another type throws
                // ClassCastException there.
                val scope = cachedAccessLevel as CoroutineScope
                val vm = requiredTokenList as AddWatchModel
                val onConfirm = authenticatedUserSession as Function0<*>
                // address holds the Name field's text, emailStore the key or connection string,
                // hideAmount the switch's Boolean and parse the current ParseState or null.
                val address = authorizationListener as MutableState<Any?>
                val emailStore = doWotListener as MutableState<Any?>
                val hideAmount = sidListener as MutableState<Any?>
                val parse = authenticatedId as MutableState<Any?>
                val labelSpace = 4f
                // A plain fillMaxWidth modifier, reused as the text fields' modifier and as the
                // base of the card and button modifiers.
                val verticalArrangement = Modifier.fillMaxWidth()
                val horizontalAlignment = AppType.typography
                val textColor = AppColors.textPrimary
                val borderColor = AppColors.border
                val blockSpace = 8f
                val accent = AppColors.accent
                Column(screenModifier, sectionSpacing) {
                val bodyStyle = MaterialTheme.typography.bodyMedium
                val mutedColor = AppColors.textMuted
                Text(
                        "Watch-only. Paste an xpub / descriptor, a single Bitcoin address, or a Lightning wallet connection (NWC). Vantor never accepts private keys.",
                        color = mutedColor, style = bodyStyle
                )
                Column {
                FieldLabels.label("Name")
                Spacer(Modifier.height(labelSpace.dp))
                // String is non-null here, so a null value in the holder also throws at this cast.
                val mutableStateList = address.value as String
                val nameStyle = horizontalAlignment.bodyLarge
                val nameColors = OutlinedTextFieldDefaults.colors(focusedTextColor = textColor, unfocusedTextColor = textColor, unfocusedBorderColor = borderColor)
                // With no keys, remember keeps the first StateSetter for this slot, so it stays
                // bound to the holder passed on the first composition even if a later one differs.
                val nameSetter = remember { StateSetter(address, 0) }
                // Only the Function1 interface is checked at runtime; the String parameter type is
                // not.
                val onNameChange = nameSetter as (String) -> Unit
                OutlinedTextField(
                        mutableStateList,
                        onNameChange,
                        verticalArrangement,
                        textStyle = nameStyle,
                        singleLine = true,
                        colors = nameColors,
                )
                }
                Column {
                FieldLabels.label("xpub, descriptor, address, or NWC string")
                Spacer(Modifier.height(labelSpace.dp))
                val inputValue = emailStore.value as String
                // Autocorrect is off so the keyboard does not change the pasted string.
                val keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password)
                val inputStyle = horizontalAlignment.bodyMedium.copy(fontFamily = AppType.mono)
                val inputColors = OutlinedTextFieldDefaults.colors(focusedTextColor = textColor, unfocusedTextColor = textColor, unfocusedBorderColor = borderColor)
                val inputSetter = remember { StateSetter(emailStore, 1) }
                val onInputChange = inputSetter as (String) -> Unit
                OutlinedTextField(
                        inputValue,
                        onInputChange,
                        verticalArrangement,
                        textStyle = inputStyle,
                        placeholder = { Text("xpub\u2026 / wpkh([fp/path]xpub\u2026/0/*) / bc1q\u2026 / nostr+walletconnect://\u2026", color = ThemeColors.muted) },
                        keyboardOptions = keyboardOptions,
                        maxLines = 4,
                        colors = inputColors,
                )
                // A null hint removes both the 6dp spacer and the Detected line, so no empty gap
                // is left under the field.
                val detected = dstOffset
                if (detected != null) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                            "Detected: " + detected, color = mutedColor,
                            style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(Modifier.height(blockSpace.dp))
                Text(
                        "Your keys and NWC secret are encrypted on this device and never leave it. To show a balance, Vantor looks your addresses up with mempool.space \u2014 unless you point it at your own node under More \u2192 Bitcoin node.",
                        color = mutedColor, style = MaterialTheme.typography.bodySmall
                )
                }
                // The clip rounds the card to 12dp corners, so the background can be drawn as a
                // plain rectangle; padding added after the background puts 14dp of space inside
                // the card.
                val cardModifier = verticalArrangement.clip(RoundedCornerShape(mediumSpace.dp))
                        .background(AppColors.cardBackground, RectangleShape)
                        .padding(sectionSpace.dp)
                val centerVertically = Alignment.CenterVertically
                Row(cardModifier, verticalAlignment = centerVertically) {
                // Weight 1 with fill makes the text column take all the width the switch leaves,
                // so long text wraps instead of pushing the switch off the row.
                Column(Modifier.weight(1.0f, true)) {
                val titleStyle = MaterialTheme.typography.bodyLarge
                Text(
                        "Show the amount in the app", color = AppColors.textStrong,
                        style = titleStyle
                )
                Spacer(Modifier.height(2.dp))
                Text(
                        "Off keeps the balance and activity hidden everywhere in Vantor, for good \u2014 it can't be switched back on later. The wallet is still watched and can still alert. On can be toggled later in the wallet's settings.",
                        color = mutedColor, style = MaterialTheme.typography.bodySmall
                )
                }
                Spacer(Modifier.width(0.dp))
                // The switch shows the Boolean held in hideAmount and reports changes to the
                // setter built with index 2.
                val hide = hideAmount.value as Boolean
                val hideSetter = remember { StateSetter(hideAmount, 2) }
                val onHideChange = hideSetter as (Boolean) -> Unit
                Switch(
                        hide,
                        onHideChange,
                        colors = SwitchDefaults.colors(checkedThumbColor = textColor, checkedTrackColor = accent, uncheckedThumbColor = mutedColor, uncheckedTrackColor = AppColors.inactive, uncheckedBorderColor = borderColor),
                )
                }
                // Idle shows nothing and Parsing shows a progress line. Any other value, including
                // null, falls to the last branch, where only Error is rendered. Anything else
                // throws.
                val state = parse.value as ParseState?
                if (state == Idle) {
                } else if (state == Parsing) {
                    Text(
                            "Parsing and probing chain\u2026", color = mutedColor,
                            style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    if (state !is Error) {
                        throw NoWhenBranchMatchedException()
                    }
                    // After the is-check above, state is smart-cast to Error, so its message can
                    // be read directly.
                    val message = state.message
                    val errorStyle = MaterialTheme.typography.bodySmall
                    Text(message, color = AppColors.error, style = errorStyle)
                }
                Spacer(Modifier.height(blockSpace.dp))
                // Submit needs the input text not to be blank and no parse to be
                // running, so it can't start again during Parsing.
                val enabled = (emailStore.value as String).isNotBlank() && parse.value !is Parsing
                // The button gets the same full width and 12dp corners as the card.
                val buttonModifier = verticalArrangement.clip(RoundedCornerShape(mediumSpace.dp))
                val buttonColors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = textColor, disabledContainerColor = borderColor, disabledContentColor = mutedColor)
                // The submit action is rebuilt only when a key changes or the slot is empty.
                // The keys cover scope, vm and onConfirm. parse and the three input holders are
                // captured at build time and are not part of that test.
                val submit = remember(scope, vm, onConfirm) { SubmitAction(scope, parse, vm, onConfirm, address, emailStore, hideAmount) }
                // SubmitAction has to implement () -> Unit, or this cast throws when Content runs.
                val onSubmit = submit as () -> Unit
                // The arguments are positional: click action, modifier and enabled flag; the label
                // comes from addWalletLabel.
                Button(
                        onSubmit,
                        buttonModifier,
                        enabled,
                        colors = buttonColors,
                        content = addWalletLabel,
                )
                }
            }
            else -> {
                // The details column of another screen waits in WatchOnlyScreenOtherKinds.kt.
            }
        }
    }
}
