/*
 * Glance widget whose provideGlance reads this instance's config, the current stack list and the
 * watch settings. It then waits for each stack's first state and builds StackEntry values. Finally
 * it picks the selected entry and passes everything, under the widget theme, to StackDetail.
 */
package app.widget5

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.compose.runtime.CompositionLocalProvider
import app.stack.ui.StackDetail
import kotlinx.coroutines.flow.first
import space.cairn.widget.LocalWidgetTheme
import app.market.StackSyncRepository
import space.cairn.widget.WidgetTheme.Companion as ThemeFactory
import app.widget.UpdaterEntryPoint

/**
 * Home screen widget showing one stack, selected by the widget instance's configuration.
 *
 * Supports two responsive sizes: small and wide.
 */
class StackWidget : GlanceAppWidget() {

    /**
     * Glance lays out content for each of these two sizes, using whichever the host space fits.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(SMALL_SIZE, WIDE_SIZE),
    )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = UpdaterEntryPoint.entryPointFor(context)
        val appWidgetManager = GlanceAppWidgetManager(context)
        val widgetId = appWidgetManager.getAppWidgetId(id)

        val widgetConfig = entryPoint.widgetConfigLoader().loadConfig(widgetId)
        // The cast throws if the data source is any other type.
        val stackRepo = entryPoint.stackDataSource() as StackSyncRepository
        val allStacks = stackRepo.stacks.first()
        val watchSettings = entryPoint.watchSettingsStore().settingsFlow().first()

        // Load all stack states.
        val entries = allStacks.map { definition ->
            val deferredFlow = stackRepo.observeStack(definition.id)
            // first() suspends until this stack emits, so stacks load one at a time and rendering
            // waits for all of them.
            val stateFlow = deferredFlow.first()
            val settings = watchSettings[definition.id]
            // Stacks with no watch settings show their amount.
            val displayAmount = settings?.displayAmount ?: true

            StackEntry(
                def = definition,
                state = stateFlow,
                displayAmount = displayAmount,
            )
        }

        // If the configured id matches nothing, the first stack is used instead; with no stacks at
        // all, the result is null.
        val selectedEntry = entries.find { it.def.id == widgetConfig.stackId }
            ?: entries.firstOrNull()

        val widgetTheme = ThemeFactory.create(context, id)

        provideContent {
            CompositionLocalProvider(LocalWidgetTheme provides widgetTheme) {
                StackDetail(entries, selectedEntry, widgetConfig.privacyHidden)
            }
        }
    }

    companion object {
        private val SMALL_SIZE = DpSize(158.dp, 158.dp)
        val WIDE_SIZE = DpSize(336.dp, 158.dp)
    }
}
