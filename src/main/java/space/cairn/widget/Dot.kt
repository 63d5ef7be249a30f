package space.cairn.widget

import primitives.Indicator

/**
 * renderDot asserts color is non-null, so a Dot must carry a colour.
 */
data class Dot(val color: d1.v_2?) : Indicator(0)
