/*
 * Turns raw callback values into Compose state writes, cleaning each one by an integer key chosen
 * when the filter is built. rememberInputFilter keeps one InputFilter per state object and hands
 * it out as an (Any?) -> Unit callback. Each call casts its argument to the type the key expects,
 * strips or trims text where the key says so, and stores the result through the setValue
 * extension.
 */
package app.alerts

import app.alerts.ui.PageData
import app.alerts2.Direction
import app.metrics.FiatCurrency
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The key picks one branch for the filter's whole life, and any key outside 0 to 28 falls to the
 * trimming branch.
 */
class InputFilter(val target: MutableState<Any?>, val key: Int) : Function1<Any?, Unit?> {

    /**
     * The casts are not checked against the key, so a value of the wrong type throws instead of
     * being stored.
     */
    override fun invoke(p1: Any?) {
        when (key) {
            // Keeps only digits, then at most 12 of them: "a1b2c3" becomes "123", and 14 digits
            // lose the last two.
            0 -> { target.setValue((p1 as String).filter { it.isDigit() }.take(12)) }
            1 -> { target.setValue(p1 as PageData) }
            2 -> { target.setValue(p1 as String?) }
            // Dots are not counted, so "1.2.3x" is stored as "1.2.3".
            3 -> { target.setValue((p1 as String).filter { it.isDigit() || it == '.' }) }
            4 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            5 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            6 -> { target.setValue(p1 as Direction) }
            7 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            8 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            9 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            10 -> { target.setValue(p1 as Direction) }
            11 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            12 -> { target.setValue((p1 as String).filter { it.isDigit() || it == '.' }) }
            13 -> { target.setValue(p1 as Direction) }
            14 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            15 -> { target.setValue(p1 as FiatCurrency) }
            16 -> { target.setValue((p1 as String).filter { it.isDigit() || it == '.' }) }
            17 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            18 -> { target.setValue(p1 as FiatCurrency) }
            19 -> { target.setValue((p1 as String).filter { it.isDigit() || it == '.' }) }
            20 -> { target.setValue(p1 as Direction) }
            21 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            22 -> { target.setValue(p1 as String?) }
            23 -> { target.setValue((p1 as String).filter { it.isDigit() }) }
            24 -> { target.setValue(p1 as String?) }
            25 -> { target.setValue(p1 as String) }
            26 -> { target.setValue(p1 as String) }
            27 -> { target.setValue(p1 as String) }
            // Trimming happens before take, so "  abcdefgh " becomes "abcdef".
            28 -> { target.setValue((p1 as String).trim().take(6)) }
            else -> { target.setValue((p1 as String).trim()) }
        }
    }
}

/** [InputFilter] writes its target the way Java does; Kotlin reads that as the value's setter. */
private fun MutableState<Any?>.setValue(value: Any?) {
    this.value = value
}

/** The filter [key] writing [state], made once for the field it feeds. */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberInputFilter(state: MutableState<*>, key: Int): (Any?) -> Unit =
    remember(state) { InputFilter(state as MutableState<Any?>, key) } as (Any?) -> Unit
