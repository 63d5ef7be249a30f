/*
 * Derives a style from [style] through e1_2.q.a and hands it to k0.d_2.a with a
 * TextSelectionContent, wrapped by s0.b_2.c under a fixed key; the Long [color] becomes that
 * content's textSize.
 */
package app.ui.common

import w1.e1_2
import w1.l2_2

class TextStyleContent(
  private val style: l2_2,
  private val color: Long,
  private val enabled: Boolean,
  private val modifier: w0.o_2,
  private val onTap: OffsetProvider,
) : (k0.m_2, Int) -> Unit {
  override fun invoke(p1: k0.m_2, p2: Int) {
    if (p2 and 3 == 2) {
      val composer2 = p1 as k0.r_2
      if (composer2.y()) {
        composer2.M()
        return
      }
    }
    val style = e1_2.q.a(style)
    val modifier = modifier
    val tap = onTap
    val info = color
    val enabled = enabled
    k0.d_2.a(style, s0.b_2.c(-1426434671, TextSelectionContent(info, enabled, modifier, tap), p1), p1, 56)
  }
}
