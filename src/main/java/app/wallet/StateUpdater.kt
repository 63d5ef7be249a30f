package app.wallet

import androidx.compose.runtime.MutableState

/**
 * Writes a new value into [state]: kinds 0 and others store the text as given,
 * kind 1 stores it trimmed, kind 2 stores a flag.
 */
class StateSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    /**
     * A null or wrongly typed value makes the cast throw, so nothing is written.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as String
            1 -> state.value = (value as String).trim()
            2 -> state.value = value as Boolean
            else -> state.value = value as String
        }
    }
}
