package app.flow

import androidx.compose.runtime.MutableState

// Stores each input in target and sets the loading flag; kind 2 keeps at most five digits of it.
public class InputHandler(private val target: MutableState<Any?>, private val loading: MutableState<Boolean>, private val kind: Int) : Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val input = p1
        // Kinds 0 and 1 store input unchanged; other kinds keep its first five digits, so
        // "12a-345678" becomes "12345".
        when (kind) {
            0 -> { target.value = input; loading.value = true }
            1 -> { target.value = input; loading.value = true }
            else -> { val s = input as String; val valueText = s.filter { it.isDigit() }.take(5); target.value = valueText; loading.value = true }
        }
    }
}
