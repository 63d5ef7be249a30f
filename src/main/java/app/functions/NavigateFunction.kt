package app.functions

import k4.b0_2
import k4.e0_2
import app.metrics.OnChainIndicator

/**
 * @property navigator the controller the routes are navigated on.
 * @property selector picks which of the merged lambda bodies runs.
 */
class NavigateFunction(
    val navigator: b0_2,
    val selector: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.selector) {
            // Configures the navigation options: d comes from navigator.f() via k4.g.a, and the e,
            // b and c flags are enabled.
            0 -> {
                val options = p1 as e0_2
                options.d = k4.g.a(navigator.f()).f
                options.e = true
                options.b = true
                options.c = true
            }

            1 -> {
                val widgetId = p1 as Int

                // The id goes straight into the route; for example, 5 gives "more/widgets/5".
                b0_2.k(navigator, "more/widgets/$widgetId", null, 6)
            }

            2 -> {
                val indicator = p1 as OnChainIndicator

                // The route uses indicator.name verbatim.
                b0_2.k(
                    navigator,
                    "cycle/chart/" + indicator.name,
                    null,
                    6,
                )
            }

            else -> {
                val walletId = p1 as String

                // walletId is appended as given; for example, "abc" gives "stack/wallet/abc".
                b0_2.k(
                    navigator,
                    "stack/wallet/" + walletId,
                    null,
                    6,
                )
            }
        }
    }
}
