/*
 * Runs one passcode request launched by PasscodeClickHandler in the view model's scope. Store
 * calls run on Dispatchers.IO, and their outcome is then written to the view model's passcode,
 * loading and status states.
 */
package app.flow

import app.settings.LockedOut
import app.settings.PinGateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Kind 0 checks the code, any other kind stores it as the new passcode; the outcome goes to the view model's states.
public class PasscodeCoroutine(private val viewModel: PasscodeViewModel, private val code: String, private val kind: Int) {
    public suspend fun run() {
        val store = viewModel.store
        if (kind != 0) {
            // States change only after this write returns; if it throws, none of them are touched.
            withContext(Dispatchers.IO) { store.setPasscode(code) }
            viewModel.passcodeState.value = true
            viewModel.loadingState.value = false
            viewModel.statusState.value = Status("Passcode set.", false)
        } else {
            val result = withContext(Dispatchers.IO) { store.verify(code) }
            val statusFlow = viewModel.statusState
            val loadingFlow = viewModel.loadingState
            when (result) {
                // A correct code raises the loading flag and clears any earlier message.
                PinGateState.Unlocked -> { loadingFlow.value = true; statusFlow.value = null }
                PinGateState.Pending -> { statusFlow.value = Status("Wrong code.", true) }
                is LockedOut -> { statusFlow.value = Status("Too many tries. Wait ${(result.waitMs + 999) / 1000}s.", true) }
            }
        }
    }
}
