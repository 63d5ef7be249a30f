/*
 * Lays out the screen inside DetailScreen as a padded lazy column. The list entries come from
 * NavigationLambda, given the collected view-model state and a navigate function bound to the nav
 * controller, followed by the pin button and, whenever it holds text, a muted message row.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.alerts.NavigationLambda
import app.flow.DetailScreen
import app.functions.NavigateFunction
import app.theme.AppColors
import app.velvadex.WidgetViewModel
import space.cairn.codec.ActionThunk

/**
 * The widgets screen (route more/widgets): the pinned widgets by label, each opening its
 * appearance (more/widgets/{appWidgetId}), and a request to the launcher to pin a price widget.
 */
@Composable
fun WidgetsScreen(navController: NavHostController) {
    val viewModel: WidgetViewModel = hiltViewModel()
    // Collecting as state recomposes the screen each time uiState emits a new value.
    val widgets = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Remembered so the message survives recomposition; it starts null, which leaves the message
    // row out.
    val pinMessage = remember { mutableStateOf<String?>(null) }
    DetailScreen("Widgets", navController) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            NavigationLambda(4, widgets, NavigateFunction(navController, 1)).invoke(this)
            item {
                // The click action is given both the context and the same message state that the
                // row below reads.
                Button(onClick = { ActionThunk(10, context, pinMessage)() }) { Text("Pin a price widget") }
            }
            pinMessage.value?.let { item { Text(it, color = AppColors.muted) } }
        }
    }
}
