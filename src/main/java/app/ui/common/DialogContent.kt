/*
 * Picks one of two composable bodies by constructor. In the box mode it reads R.string.m3c_dialog,
 * turns it into a cached semantics function, combines that with [modifier] after c_2.j, emits a
 * node using policy t.n_2.e and runs [content] inside it.
 */
package app.ui.common

import space.cairn.R

/**
 * Dialog content. Kind 0 runs `b7.a.f` again on recomposition; the other kind labels the dialog
 * with its title for accessibility and shows [content] inside a box.
 */
class DialogContent private constructor(
  private val kind: Int,
  private val modifier: w0.o_2,
  private val content: s0.a,
) : (k0.m_2, Int) -> Unit {
  /**
   * The two-argument form selects kind 1, the box path.
   */
  constructor(modifier: w0.o_2, content: s0.a) : this(1, modifier, content)

  /**
   * The three-argument form selects kind 0, which always passes X(1 or 48), that is X(49), to
   * b7.a.f.
   */
  constructor(modifier: w0.o_2, content: s0.a, changed: Int) : this(0, modifier, content)

  override fun invoke(
    p1: k0.m_2,
    p2: Int,
  ) {
    when (kind) {
      0 -> {
        val changed1 = k0.d_2.X(1 or 48)
        b7.a.f(modifier, content, p1, changed1)
      }

      else -> {
        // If the low two bits of p2 equal 2 and composer2.y() is true, composer2.M() runs and
        // nothing else in this branch is reached.
        if (p2 and 3 == 2) {
          val composer2 = p1 as k0.r_2
          if (composer2.y()) {
            composer2.M()
            return
          }
        }
        val stringResource = i0.o_2.b(p1, R.string.m3c_dialog)
        val modifier2 = androidx.compose.foundation.layout.c_2.j(modifier, h0.j_2.a_2, 10)
        val composer2 = p1 as k0.r_2
        // The c2.l_2 function is stored with d0 and reused; it is rebuilt only when
        // g(stringResource) is true or the slot holds k0.l_2.a.
        val value =
          composer2.g(stringResource)
        var value2 =
          composer2.H()
        if (value || value2 == k0.l_2.a) {
          value2 =
            c2.l_2(stringResource, 1)
          composer2.d0(value2)
        }
        val semantics = c2.k_2.a(
          w0.l_2.a,
          false,
          value2 as Function1<*, *>,
        )
        val modifierPaddingModifier = modifier2.e(semantics)
        val box = t.n_2.e(w0.b_2.a, true)
        val compositeKeyHash = composer2.P
        val compositionLocalMap = composer2.n()
        val modifierMaterialized = w0.a.c(composer2, modifierPaddingModifier)
        val constructLambda = v1.i_2.b
        composer2.X()
        if (composer2.O) {
          composer2.m(constructLambda)
        } else {
          composer2.g0()
        }
        k0.d_2.U(box, composer2, v1.i_2.e)
        k0.d_2.U(compositionLocalMap, composer2, v1.i_2.d)
        val reconciler = v1.i_2.f
        if (composer2.O || composer2.H() != compositeKeyHash) {
          k0.n_2.u(compositeKeyHash, composer2, compositeKeyHash, reconciler)
        }
        k0.d_2.U(modifierMaterialized, composer2, v1.i_2.c)
        val integer = 0
        content.invoke(composer2, integer)
        composer2.q(true)
      }
    }
  }
}
