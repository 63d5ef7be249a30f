package app.chart.render

import app.tasks.g1_2
import app.theme.AppColors
import d1.v_2

data class Stat(
    val valueColor: Long,
    val label: String,
    val value: String,
) {
    /**
     * Defaults the value colour to AppColors.text.
     */
    constructor(label: String, value: String) : this(AppColors.text, label, value)

    /**
     * Equality and hashCode both cover all three fields, so equal stats hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stat) return false
        return label == other.label && value == other.value && v_2.c(valueColor, other.valueColor)
    }

    override fun hashCode(): Int = valueColor.hashCode() + g1_2.d(label.hashCode() * 31, 31, value)

    override fun toString(): String = "Stat(label=$label, value=$value, valueColor=${v_2.i(valueColor)})"
}
