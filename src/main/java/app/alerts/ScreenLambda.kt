package app.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.alerts.ui.StackRowLambda
import app.alerts.ui.RemoveEverythingLabel
import app.di.MainScreenLambda
import app.flow.SettingsViewModel
import app.screens.MainScreens
import app.theme.AppColors
import app.theme.AppTypography
import kotlinx.coroutines.launch
import space.cairn.domain.stack.StackDefinition

/**
 * Composable bodies shared by several screens; [kind] picks the body that [Content] renders
 * and [first], [second] and [third] hold the values that body needs. Kind 0 is the lock screen,
 * kind 1 the stack filter of the alert forms, kind 2 the app content (the intro, then the app)
 * and kind 3 the button of the "Remove everything" dialog under More; the kinds of other screens
 * wait in ScreenLambdaOtherKinds.kt.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) {

    /**
     * The stored order is swapped: stateFalse goes into second and stateTrue into third, which is
     * the order the kind 2 branch reads them back.
     */
    constructor(act: MainScreenLambda, stateTrue: State<Boolean?>, stateFalse: MutableState<Boolean>) : this(act, stateFalse, stateTrue, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        val modifier = Modifier
        when (kind) {
            0 -> {
                val paddedModifier = Modifier.fillMaxSize().padding(horizontal = 32.dp)
                val arrangement = Arrangement.Center
                val alignment = Alignment.CenterHorizontally
                val viewModel = first as TimerViewModel
                val pin = second as MutableState<String>
                val errorState = third as State<String?>
                Column(paddedModifier, arrangement, alignment) {
                // Title "cairn." with the dot drawn in the accent colour.
                val accent = AppColors.accent
                val titleText = buildAnnotatedString {
                    append("cairn")
                    withStyle(SpanStyle(accent)) { append(".") }
                }
                val family = AppTypography.monoFamily
                val weight = FontWeight.ExtraBold
                val titleStyle = TextStyle(fontSize = 34.sp, fontWeight = weight, fontFamily = family, letterSpacing = (-1.5).sp)
                Text(titleText, color = AppColors.textPrimary, style = titleStyle)
                // The same 24 gap sits above the PIN field and above the footer text.
                val gap = 24f
                Spacer(modifier.height(gap.dp))
                // The field text is read from pin each time this body runs, and the same value
                // decides enabled below.
                val value = pin.value as String
                val fillMaxWidth = Modifier.fillMaxWidth()
                val transformation = PasswordVisualTransformation()
                val keyboard = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                val fieldStyle = MaterialTheme.typography.bodyLarge.copy(fontFamily = family)
                val mutedSurface = AppColors.surfaceMuted
                val mutedText = AppColors.textMuted
                val fieldColors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = accent, cursorColor = accent, focusedLabelColor = accent,
                    unfocusedBorderColor = mutedText, unfocusedLabelColor = mutedText,
                )
                // Only digits are kept, at most 12 of them.
                val onChange: (String) -> Unit = { pin.value = it.filter { c -> c.isDigit() }.take(12) }
                OutlinedTextField(
                    value, onChange, fillMaxWidth, textStyle = fieldStyle, label = { Text("Passcode") },
                    visualTransformation = transformation, keyboardOptions = keyboard, singleLine = true, colors = fieldColors,
                )
                val error = errorState.value as String?
                // The spacer and text are added only for a non-null message.
                if (error != null) {
                    Spacer(modifier.height(8.dp))
                    val errorStyle = MaterialTheme.typography.bodySmall
                    Text(error, color = AppColors.error, style = errorStyle)
                }
                Spacer(modifier.height(16.dp))

                // A PIN needs at least four characters before it can be submitted.
                val enabled = (pin.value as String).length >= 4
                val buttonColors = ButtonDefaults.buttonColors(accent, AppColors.onAccent, mutedSurface, mutedText)
                // Unlike the PIN filter, this one is rebuilt for a new view model, so it never
                // holds a stale one. It reads the code before clearing the field so the
                // submission still gets the typed text.
                val onUnlock = remember(viewModel) {
                    {
                        val c = pin.value
                        viewModel.viewModelScope.launch { viewModel.submitCode(c) }
                        pin.value = ""
                    }
                }
                Button(onUnlock, fillMaxWidth, enabled, colors = buttonColors) { UnlockButtonContent.Content() }
                Spacer(modifier.height(gap.dp))
                val footStyle = MaterialTheme.typography.bodySmall
                Text(
                    "Forgotten it? Clear Cairn's storage in Android settings and start again " + "\u2014 nothing left this phone, so there's nothing to recover from anywhere else.",
                    color = AppColors.textFaint, style = footStyle,
                )
                }
            }
            1 -> {
                val onChange = third as Function1<*, *>
                val selected = second as String?
                val stacks = first as List<*>
                // An empty list shows a hint instead of rows.
                if (stacks.isEmpty()) {
                    val hintStyle = MaterialTheme.typography.bodySmall
                    val hintColor = AppColors.textMuted
                    Text(
                        "No stacks defined. The alert will fire across any stack you add later.",
                        Modifier.padding(horizontal = 4.dp), hintColor, style = hintStyle,
                    )
                } else {
                    val spacing = Arrangement.spacedBy(8.dp)
                    val rows = remember(selected, onChange, stacks) {
                        StackRowLambda(stacks as List<StackDefinition>, selected, onChange as (Any?) -> Any?)
                    }
                    LazyRow(horizontalArrangement = spacing) { rows.invoke(this) }
                }
            }
            3 -> {
                val busy = third as State<Boolean>
                val settings = first as SettingsViewModel
                val target = second as MutableState<Boolean>
                // Rebuilt when settings changes. A wipe is not started while one runs; target is
                // set through the callback while it runs, and cleared after.
                val onClick = remember(settings) {
                    { if (!settings.wiping.value) settings.viewModelScope.launch { settings.wipe { target.value = it } }; Unit }
                }
                // The button is enabled only while busy holds false; a null busy value fails the
                // Boolean cast.
                TextButton(onClick, enabled = !(busy.value as Boolean)) { RemoveEverythingLabel(busy) }
            }
            2 -> {
                val stateFalse = second as MutableState<Boolean>
                val stateTrue = third as State<Boolean?>
                val act = first as MainScreenLambda
                // A null stateTrue draws nothing, so neither the intro nor the scaffold appears
                // until it is set.
                if ((stateTrue.value as Boolean?) == null) {
                    Unit
                } else if ((stateTrue.value as Boolean?) == false && !(stateFalse.value as Boolean)) {
                    // The flag is set before the write starts; the write runs on the activity's
                    // scope, so leaving the intro does not cancel it.
                    val scope = LocalLifecycleOwner.current.lifecycleScope
                    val onContinue = remember(act) {
                        {
                            stateFalse.value = true
                            scope.launch { act.completionStore.markCompleted() }
                            Unit
                        }
                    }
                    MainScreens.IntroScreen(onContinue)
                } else {
                    MainScreens.PasscodeGate { MainScreenLambda(act.completionStore, act.lastSeenVersionStore, 0).Content() }
                }
            }
        }
    }
}
