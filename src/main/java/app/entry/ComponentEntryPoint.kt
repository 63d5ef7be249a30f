package app.entry

import app.settings.WidgetConfigStore
import app.settings.WidgetDisplayPrefs
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

/**
 * The per-widget configuration and the display preferences, for the widget theme.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ComponentEntryPoint {
    val widgetConfigRepositoryProvider: Provider<WidgetConfigStore>
    val widgetPreferencesProvider: Provider<WidgetDisplayPrefs>
}
