package app.functions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.stack.StackScreens

/**
 * The body of a tab route: kind 0 today, 1 cycle, 2 stack, 3 more; [padding] is the scaffold's
 * (the tab bar). A kind without a screen shows nothing.
 */
class RouteContent(val padding: PaddingValues, val navController: NavHostController, val kind: Int) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        when (kind) {
            2 -> StackScreens.StackScreen(padding, { navController.navigate("stack/add") }, NavigateFunction(navController, 3))

            0 -> app.today.TodayScreen(padding, onOpenTor = { navController.navigate("more/tor") })
            1 -> app.cycle.CycleScreen(contentPadding = padding, onIndicatorClick = { NavigateFunction(navController, 2)(app.metrics.OnChainIndicator.valueOf(it)) })
            3 -> app.flow.MoreScreen(padding, navController)
            else -> Unit
        }
    }
}
