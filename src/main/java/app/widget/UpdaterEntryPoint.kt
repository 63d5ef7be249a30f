/*
 * Declares a Hilt entry point on the singleton component, so code that is not injected can reach
 * the chain, stack, wallet and settings sources that widgets render from. It is obtained through
 * the companion, which delegates to EntryPointHolder.
 */
package app.widget

import android.content.Context
import app.market.ChainDataRepository
import app.market.ChainRepository
import app.market.StackSyncRepository
import app.market.NwcWalletSync
import app.settings.WatchSettingsStore
import app.settings.WidgetConfigStore
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The repositories and stores the widgets render from.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface UpdaterEntryPoint {
    fun marketRepository(): ChainDataRepository
    /**
     * Returns the same type as marketRepository, so the component decides which binding backs each
     * of them.
     */
    fun memo(): ChainDataRepository
    fun widgetConfigLoader(): WidgetConfigStore
    fun stackDataSource(): StackSyncRepository
    fun watchSettingsStore(): WatchSettingsStore
    val nwcWalletRepo: NwcWalletSync
    val chainRepo: ChainRepository

    companion object {
        fun entryPointFor(context: Context): UpdaterEntryPoint = EntryPointHolder.entryPointFor(context)

        /**
         * This is an alias of entryPointFor, with the same lookup.
         */
        fun ep(context: Context): UpdaterEntryPoint = EntryPointHolder.entryPointFor(context)
    }
}
