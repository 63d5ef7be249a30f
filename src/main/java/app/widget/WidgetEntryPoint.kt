/*
 * Declares the singleton-component entry point that widgets and their receivers use in place of
 * injection. It hands out the refresh scheduler directly and the stores and caches as Providers.
 * It is fetched through the application context, so a widget or receiver context is enough.
 */
package app.widget

import android.content.Context
import app.alerts3.RefreshScheduler
import app.market.PriceCacheRepository
import app.market.PriceRefresher
import app.market.WidgetRefresher
import app.settings.WidgetConfigStore
import app.settings.WidgetDisplayPrefs
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

/**
 * What widgets and their receivers take from the application component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun refreshScheduler(): RefreshScheduler
    /**
     * Each Provider resolves its object only when get() is called, not when the entry point is
     * fetched.
     */
    fun getWidgetConfigRepository(): Provider<WidgetConfigStore>
    fun getWidgetDisplayPrefs(): Provider<WidgetDisplayPrefs>
    fun getPriceCacheRepository(): Provider<PriceCacheRepository>
    fun getHistoricalChartCacheRepository(): Provider<WidgetRefresher>
    fun getRatioRepository(): Provider<PriceRefresher>

    companion object {
        /** Any Context will do: the entry point is looked up from the application context. */
        fun entryPointFor(context: Context): WidgetEntryPoint =
            EntryPointAccessors.fromApplication(context.applicationContext, WidgetEntryPoint::class.java)

        // Same result as entryPointFor.
        fun entryPointForContext(context: Context): WidgetEntryPoint = entryPointFor(context)
    }
}
