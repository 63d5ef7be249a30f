package app.alerts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.functions.DestinationContent
import app.functions.RouteContent

/**
 * Dispatches on opcode, and each branch casts captured1, captured2 and p1 to fixed types, so an
 * opcode built with the wrong captures fails with ClassCastException when it is invoked. Opcode 0
 * is the passcode gate's DisposableEffect (p1 its scope), 1 the navigation graph (p1 the
 * NavGraphBuilder); the opcodes of other screens wait in NavigationLambdaOtherOpcodes.kt.
 */
class NavigationLambda(
    @JvmField val opcode: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val lifecycleOwner = captured1 as LifecycleOwner
                val hostState = captured2 as TimerViewModel
                // A new observer is registered on every invoke. The returned callback gets this
                // same owner and observer instance.
                val observer = LifecycleDispatcher(hostState, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                return (p1 as DisposableEffectScope).onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val padding = captured1 as PaddingValues
                val navController = captured2 as NavHostController
                val graph = p1 as NavGraphBuilder
                graph.composable("today") { RouteContent(padding, navController, 0).Content(it) }
                graph.composable("network") { DestinationContent(padding, 12).Content(it) }
                graph.composable("cycle") { RouteContent(padding, navController, 1).Content(it) }
                // Route arguments are strings, except appWidgetId below.
                val defaultType = NavType.StringType
                val indicatorArgs = listOf(navArgument("indicatorId") { type = defaultType })
                // The {indicatorId} placeholder and the argument name are the same string, so
                // renaming only one of them breaks the match. The same holds for walletId and
                // appWidgetId below.
                graph.composable("cycle/chart/{indicatorId}", indicatorArgs) { DestinationContent(navController, 10).Content(it) }
                graph.composable("stack") { RouteContent(padding, navController, 2).Content(it) }
                val walletArgs = listOf(navArgument("walletId") { type = defaultType })
                graph.composable("stack/wallet/{walletId}", walletArgs) { DestinationContent(navController, 11).Content(it) }
                graph.composable("more") { RouteContent(padding, navController, 3).Content(it) }
                graph.composable("more/widgets") { DestinationContent(navController, 0).Content(it) }
                // Unlike the indicator and wallet arguments, this one is an Int.
                val widgetArgs = listOf(navArgument("appWidgetId") { type = NavType.IntType })
                graph.composable("more/widgets/{appWidgetId}", widgetArgs) { DestinationContent(navController, 1).Content(it) }
                graph.composable("alerts") { DestinationContent(navController, 2).Content(it) }
                graph.composable("alerts/add") { DestinationContent(navController, 3).Content(it) }
                graph.composable("more/endpoints") { DestinationContent(navController, 4).Content(it) }
                graph.composable("more/tor") { DestinationContent(navController, 5).Content(it) }
                graph.composable("more/passcode") { DestinationContent(navController, 6).Content(it) }
                graph.composable("more/about") { DestinationContent(navController, 7).Content(it) }
                graph.composable("stack/add") { DestinationContent(navController, 8).Content(it) }
                graph.composable("more/email") { DestinationContent(navController, 9).Content(it) }
            }
        }
        // Every branch except 0 gives Unit.
        return Unit
    }
}
