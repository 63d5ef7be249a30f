/*
 * Calls l8.l_2.h with a remembered ValueProvider over [onTap]. When [textSize] differs from the
 * constant checked below, that call sits inside a column node sized from q2.g.b and q2.g.a of
 * textSize; otherwise it runs directly on [modifier]. Each branch passes its own key to
 * composer2.T and ends with composer2.q(false).
 */
package app.ui.common

class TextSelectionContent(
  private val textSize: Long,
  private val selectable: Boolean,
  private val modifier: w0.o_2,
  private val onTap: OffsetProvider,
) : (k0.m_2, Int) -> Unit {
  override fun invoke(p1: k0.m_2, p2: Int) {
    // When the low two bits of p2 equal 2 and composer2.y() is true, only composer2.M() runs.
    if (p2 and 3 == 2) {
      val composer2 = p1 as k0.r_2
      if (composer2.y()) {
        composer2.M()
        return
      }
    }
    val selectable = selectable
    val info = textSize
    val tap = onTap
    val modifier = modifier
    if (info != 9205357640488583168L) { // bit pattern for DpSize.Unspecified
      val composer2 = p1 as k0.r_2
      composer2.T(-837727128)
      // A true selectable passes t.c_2.b to t.n0_2.a, false passes t.c_2.a_2.
      val hAlignment = if (selectable) t.c_2.b else t.c_2.a_2
      val sizedModifier =
        androidx.compose.foundation.layout.c_2.f(modifier, q2.g.b(info), q2.g.a(info), 0f, 0f, 12)
      val columnMeasurePolicy = t.n0_2.a(hAlignment, w0.b_2.j, composer2, 0)
      val compositeKeyHash = composer2.P
      val compositionLocalMap = composer2.n()
      val modifierMaterialized = w0.a.c(composer2, sizedModifier)
      val constructLambda = v1.i_2.b
      composer2.X()
      if (composer2.O) {
        composer2.m(constructLambda)
      } else {
        composer2.g0()
      }
      k0.d_2.U(columnMeasurePolicy, composer2, v1.i_2.e)
      k0.d_2.U(compositionLocalMap, composer2, v1.i_2.d)
      val reconciler = v1.i_2.f
      if (composer2.O || composer2.H() != compositeKeyHash) {
        k0.n_2.u(compositeKeyHash, composer2, compositeKeyHash, reconciler)
      }
      k0.d_2.U(modifierMaterialized, composer2, v1.i_2.c)
      // The provider is rebuilt only when composer2.i(tap) is true or the slot holds k0.l_2.a;
      // kinds 0 and 1 yield the same value.
      val value = composer2.i(tap)
      var value2 = composer2.H()
      if (value || value2 == k0.l_2.a) {
        value2 = ValueProvider(tap, 0)
        composer2.d0(value2)
      }
      // Here l8.l_2.h gets a fresh w0.l_2.a and flag 6, while the direct branch passes [modifier]
      // and 0.
      l8.l_2.h(w0.l_2.a, value2 as Function0<*>, selectable, composer2, 6)
      composer2.q(true)
      composer2.q(false)
      return
    }
    val composer2 = p1 as k0.r_2
    composer2.T(-836867312)
    val value = composer2.i(tap)
    var value2 = composer2.H()
    if (value || value2 == k0.l_2.a) {
      value2 = ValueProvider(tap, 1)
      composer2.d0(value2)
    }
    l8.l_2.h(modifier, value2 as Function0<*>, selectable, composer2, 0)
    composer2.q(false)
  }
}
