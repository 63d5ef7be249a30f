package app.alerts.ui

// The kind of ListItemContent that belongs to the widgets screen (more/widgets: a pinned widget as
// a clickable card), as it was recovered, out of the build; kind 0 (an alert type on the "Add
// alert" screen) is in ListItemContent.kt, where its invoke became Content (README).

import androidx.compose.foundation.layout.FillElement
import app.velvadex.PinnedWidget
import app.functions.ScreenContentLambda2

internal fun ListItemContent.otherKinds(p1: u.c_2, p2: Int, p3: k0.m_2, p4: Int) {
    var dirty = p4
    // Bits 2 and 4 record whether p1 changed: 4 when the composer reports a change, 2 when it does
    // not.
    if (p4 and 6 == 0) {
      dirty = (if ((p3 as k0.r_2).g(p1)) 4 else 2) or p4
    }
    // Bits 16 and 32 do the same for the index p2.
    if (p4 and 0x30 == 0) {
      dirty = dirty or (if ((p3 as k0.r_2).e(p2)) 32 else 16)
    }
    // 146 is 2 | 16 | 128 with bit 0 clear, so every tracked argument is unchanged; only then may
    // the item be skipped.
    if (dirty and 0x93 == 146 && (p3 as k0.r_2).y()) {
      (p3 as k0.r_2).M()
      return
    }
    when (kind) {
      else -> {
        // For other kinds the entry must be a PinnedWidget.
        val widget = items[p2] as PinnedWidget
        val composer = p3 as k0.r_2
        composer.T(-2050455598)
        val modifier: FillElement = androidx.compose.foundation.layout.c_2.a
        composer.T(-2144351196)
        // The cached callback is rebuilt only when onSelect or the widget changes.
        val invalid = composer.g(onSelect) or composer.g(widget)
        var value = composer.H()
        if (invalid || value == k0.l_2.a) {
          value = WidgetRefresher(4, onSelect, widget)
          composer.d0(value)
        }
        composer.q(false)
        val modifier2 = androidx.compose.foundation.a.e(modifier, false, null, value as Function0<*>, 7)
        val intValue = (composer.l(h0.u0_2.a) as h0.s0_2).p
        val cardDefaultsRememberPlatformCardColors = h0.a2_2.h(intValue, composer)

        val composedElement1 =
          s0.b_2.c(298996702, ScreenContentLambda2(widget, 6), composer)
        h0.a2_2.c(modifier2, z.e_2.a(16), cardDefaultsRememberPlatformCardColors, null, composedElement1, composer, 196608)
        composer.q(false)
      }
    }
}
