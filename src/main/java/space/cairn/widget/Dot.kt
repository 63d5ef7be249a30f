/*
 * An indicator holding a colour that renderDot draws through ColorDot.
 */
package space.cairn.widget

import androidx.compose.ui.graphics.Color
import primitives.Indicator

data class Dot(val color: Color?) : Indicator(0)
