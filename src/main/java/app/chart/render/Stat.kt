/*
 * Holds one labelled stat value and the color its value text is drawn in; the two-argument
 * constructor takes that color from the theme's text color.
 */
package app.chart.render

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

data class Stat(
    val valueColor: Color,
    val label: String,
    val value: String,
) {
    constructor(label: String, value: String) : this(AppColors.text, label, value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stat) return false
        return label == other.label && value == other.value && valueColor == other.valueColor
    }

    /**
     * Mixes all three properties, the same ones equals compares.
     */
    override fun hashCode(): Int = valueColor.hashCode() + (label.hashCode() * 31 + value.hashCode()) * 31

    override fun toString(): String = "Stat(label=$label, value=$value, valueColor=$valueColor)"
}
