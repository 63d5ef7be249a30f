/*
 * Builds the appearance screen for one widget. A Hilt view model exposes the stored config as
 * state, and each recomposition reads the current value from it. Every change goes back through a
 * view-model setter. The surface row uses the generic chip picker, and the other three settings
 * each get a title and a WidgetConfigContent section.
 */
package app.velvadex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.flow.DetailScreen
import app.settings.SurfaceMode
import app.theme.ThemeColors

/**
 * One widget's appearance (route more/widgets/{appWidgetId}): its surface, theme binding, background
 * opacity and wallpaper match, each stored for that widget and applied to it.
 */
@Composable
fun WidgetConfigScreen(navController: NavHostController) {
    val viewModel: WidgetConfigViewModel = hiltViewModel()
    // Only the State is kept here, and its value is read further down, so the chips recompose
    // whenever the stored config changes.
    val config = viewModel.config.collectAsState()
    DetailScreen("Widget appearance", navController) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                "Per widget: solid, tinted, or minimal surface — and the light/dark flip.",
                color = ThemeColors.Muted,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text("Surface", color = ThemeColors.Text, style = MaterialTheme.typography.titleSmall)
            // Each label is looked up by the entry's ordinal, so the list needs a label for every
            // SurfaceMode entry, in declaration order.
            val surfaces = SurfaceMode.entries.map { it to listOf("Solid", "Tinted", "Minimal")[it.ordinal] }
            ThemeBindingPicker(surfaces, config.value.surfaceMode, true, viewModel::setSurfaceMode)
            // The int goes to WidgetConfigContent as its mode, and the title is shown above it.
            // The State itself is passed on, not a snapshot of its value.
            for ((mode, title) in listOf(0 to "Theme", 1 to "Background opacity", 2 to "Match wallpaper")) {
                Text(title, color = ThemeColors.Text, style = MaterialTheme.typography.titleSmall)
                WidgetConfigContent(mode, viewModel, true, config)
            }
        }
    }
}
