package app.functions

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.stack.StackScreens

/**
 * The body of a route that is not one of RouteContent's tabs: [first] is the NavHostController,
 * or the scaffold's PaddingValues for kind 12. Kinds: 0 more/widgets, 1 more/widgets/{appWidgetId},
 * 2 alerts, 3 alerts/add, 4 more/endpoints, 5 more/tor, 6 more/passcode, 7 more/about, 8 stack/add,
 * 9 more/email, 10 cycle/chart/{indicatorId}, 11 stack/wallet/{walletId}, 12 network (a tab).
 * A kind without a screen shows nothing.
 */
class DestinationContent(val first: Any?, val kind: Int) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        when (kind) {
            // The form adds through the Stack tab's view model, the entry it was opened from.
            8 -> (first as NavHostController).let { StackScreens.AddWalletScreen({ it.popBackStack() }, hiltViewModel(it.previousBackStackEntry ?: entry)) }
            11 -> StackScreens.WalletScreen({ (first as NavHostController).popBackStack() }, { (first as NavHostController).navigate("more/email") })
            2 -> app.screens.AlertScreens.AlertsScreen({ (first as NavHostController).popBackStack() }, { (first as NavHostController).navigate("alerts/add") })
            3 -> app.screens.AlertScreens.AddAlertScreen({ (first as NavHostController).popBackStack() })
            10 -> app.cycle.IndicatorChartRoute(onBack = { (first as NavHostController).popBackStack() })
            12 -> app.ui.NetworkScreen(first as androidx.compose.foundation.layout.PaddingValues)
            4 -> app.flow.EndpointsScreen(first as NavHostController)
            5 -> app.flow.TorScreen(first as NavHostController)
            6 -> app.flow.PasscodeScreen(first as NavHostController)
            7 -> app.flow.AboutScreen(first as NavHostController)
            0 -> widgets.WidgetsScreen(first as NavHostController)
            1 -> app.velvadex.WidgetConfigScreen(first as NavHostController)
            9 -> emailverify.EmailVerifyScreen(first as NavHostController)
            else -> Unit
        }
    }
}
