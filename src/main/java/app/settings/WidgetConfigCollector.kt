/*
 * Turns a flow of preferences into widget configs. The store decodes each preferences snapshot for
 * one widget id and passes the result downstream, one emission per snapshot.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import space.cairn.data.config.WidgetInstanceConfig

internal class WidgetConfigCollector(
    private val downstream: FlowCollector<WidgetInstanceConfig>,
    private val loader: WidgetConfigStore,
    private val widgetId: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(loader.decodeConfig(value, widgetId))
    }
}
