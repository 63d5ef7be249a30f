package app.flow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Kind 1 checks the entered code; the other kinds store it as the new passcode.
public class PasscodeClickHandler(private val viewModel: PasscodeViewModel, private val kind: Int) : Function1<String, Unit> {
    public override fun invoke(input: String): Unit {
        when (kind) {
            // The handler's kind maps inversely to PasscodeCoroutine's kind: handler kind 1 passes
            // 0 (check), every other kind passes 1 (store).
            0 ->    viewModel.viewModelScope.launch { PasscodeCoroutine(viewModel, input, 1).run() }
            1 -> viewModel.viewModelScope.launch { PasscodeCoroutine(viewModel, input, 0).run() }
            else -> viewModel.viewModelScope.launch { PasscodeCoroutine(viewModel, input, 1).run() }
        }
    }
}
