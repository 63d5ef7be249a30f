package app.functions

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.metrics.OnChainIndicator

/**
 * @property navigator the controller the routes are navigated on.
 * @property selector picks which of the merged lambda bodies runs.
 */
class NavigateFunction(
    val navigator: NavHostController,
    val selector: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.selector) {
            // Configures the navigation options of a tab: back to the graph's start destination
            // with its state saved, one copy on top, and the tab's saved state restored.
            0 -> {
                val options = p1 as NavOptionsBuilder
                options.popUpTo(navigator.graph.findStartDestination().id) { saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }

            1 -> {
                val widgetId = p1 as Int

                // The id goes straight into the route; for example, 5 gives "more/widgets/5".
                navigator.navigate("more/widgets/$widgetId")
            }

            2 -> {
                val indicator = p1 as OnChainIndicator

                // The route uses indicator.name verbatim.
                navigator.navigate(
                    "cycle/chart/" + indicator.name,
                )
            }

            else -> {
                val walletId = p1 as String

                // walletId is appended as given; for example, "abc" gives "stack/wallet/abc".
                navigator.navigate(
                    "stack/wallet/" + walletId,
                )
            }
        }
    }
}
