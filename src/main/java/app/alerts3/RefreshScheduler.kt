/*
 * Turns refresh categories into WorkManager jobs: a periodic keepalive registered once under a
 * fixed unique name, and one-shot refresh workers, each under its own unique name, that wait for a
 * connected network. scheduleWorkers registers the keepalive and enqueues a staggered first round
 * of one-shot refreshes. scheduleWithMinimumDelay and direct enqueueWorker calls then schedule
 * later runs, and each call replaces that category's pending job. intervalFor maps each category
 * to its cadence, and scheduleWithMinimumDelay raises that cadence to at least fifteen minutes.
 * recordTick is separate from all of this and only writes the current wall-clock time into the
 * heartbeat store's preferences.
 */
package app.alerts3

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.widget.ProgressState
import space.cairn.work.KeepaliveWorker
import space.cairn.work.LightningRefreshWorker
import space.cairn.work.LightningWalletRefreshWorker
import space.cairn.work.M2RefreshWorker
import space.cairn.work.NetworkRefreshWorker
import space.cairn.work.NewsRefreshWorker
import space.cairn.work.OnChainRefreshWorker
import space.cairn.work.PriceRefreshWorker
import space.cairn.work.RatioRefreshWorker
import space.cairn.work.SparklineRefreshWorker
import space.cairn.work.StackRefreshWorker
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Schedules periodic and one-shot WorkManager jobs for data refresh.
 *
 * This class owns the WorkManager scheduling side: recording the tick timestamp,
 * registering periodic keepalive, and enqueuing one-shot data refresh workers.
 */
class RefreshScheduler(
    private val appContext: Context,
    val heartbeat: HeartbeatStore,
) {

    companion object {
        /**
         * Period of the keepalive job. Fifteen minutes is also WorkManager's smallest allowed
         * periodic interval, so a shorter value here would not make the job run more often.
         */
        val keepaliveInterval: Duration = Duration.ofMinutes(15)
        val mediumRefreshInterval: Duration = Duration.ofMinutes(20)
        /**
         * Cadences of one minute or less, such as price here and network below, are raised to
         * fifteen minutes when they pass through scheduleWithMinimumDelay.
         */
        val priceRefreshInterval: Duration = Duration.ofSeconds(60)
        val sparklineRefreshInterval: Duration = Duration.ofMinutes(5)
        val networkRefreshInterval: Duration = Duration.ofSeconds(30)
        val onChainRefreshInterval: Duration = Duration.ofHours(1)
        val ratioRefreshInterval: Duration = Duration.ofMinutes(5)
        val m2RefreshInterval: Duration = Duration.ofHours(24)
        val lightningRefreshInterval: Duration = Duration.ofMinutes(5)
        val stackRefreshInterval: Duration = Duration.ofMinutes(5)
        /** Backoff interval. */
        val backoffInterval: Duration = Duration.ofMinutes(2)
        /** Lightning wallet refresh cadence — 1 minute. */
        val lightningWalletRefreshInterval: Duration = Duration.ofMinutes(1)
        /** News refresh cadence — 30 minutes. */
        val newsRefreshInterval: Duration = Duration.ofMinutes(30)

        /** Lower bound for the delay used by [scheduleWithMinimumDelay]. */
        val minimumRefreshDelay: Duration = Duration.ofMinutes(15)

        /**
         * This when is an expression with no else branch, so any new ProgressState value must be
         * given a cadence here before the code compiles. For example, RATIO gives 5 minutes and M2
         * gives 24 hours.
         */
        fun intervalFor(category: ProgressState): Duration = when (category) {
            ProgressState.PRICE -> priceRefreshInterval
            ProgressState.SPARKLINE -> sparklineRefreshInterval
            ProgressState.NETWORK -> networkRefreshInterval
            ProgressState.ONCHAIN -> onChainRefreshInterval
            ProgressState.RATIO -> ratioRefreshInterval
            ProgressState.M2 -> m2RefreshInterval
            ProgressState.LIGHTNING -> lightningRefreshInterval
            ProgressState.STACK -> stackRefreshInterval
            ProgressState.LIGHTNING_WALLET -> lightningWalletRefreshInterval
            ProgressState.NEWS -> newsRefreshInterval
        }
    }

    /**
     * Every one-shot request built in enqueueWorker uses these constraints, but the keepalive
     * request does not. A worker does not start until a connection is available, so the requested
     * delay is a minimum and not an exact start time.
     */
    private val workerConfig = Constraints(
        requiredNetworkType = NetworkType.CONNECTED,
    )

    fun recordTick() {
        // Stores System.currentTimeMillis under the key last_tick_ms. This is wall-clock time, not
        // elapsed realtime, so a change to the device clock shifts what later readers compare
        // against.
        heartbeat.heartbeatPrefs.edit().putLong("last_tick_ms", System.currentTimeMillis()).apply()
    }

    /**
     * Calling this again leaves the keepalive schedule as it is because of KEEP. However, it
     * restarts the whole staggered round, since each enqueueWorker call replaces that category's
     * pending one-shot job, including one set up by scheduleWithMinimumDelay.
     */
    fun scheduleWorkers() {
        // The builder takes a count and a unit, so the Duration is passed as whole minutes, and
        // any sub-minute remainder would be dropped.
        val workRequest = PeriodicWorkRequestBuilder<KeepaliveWorker>(
            keepaliveInterval.toMinutes(),
            TimeUnit.MINUTES,
        ).build()
        // An already enqueued keepalive is kept as it is.
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            "cairn.keepalive",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest,
        )

        // Staggered one-shot refreshes for every category.
        enqueueWorker(ProgressState.PRICE, Duration.ofSeconds(2))
        // The delays rise in two-second steps, from 2 s for PRICE to 20 s for NEWS, so the first
        // refreshes do not all start at once. The network constraint can still hold any of them
        // back past its delay.
        enqueueWorker(ProgressState.NETWORK, Duration.ofSeconds(4))
        enqueueWorker(ProgressState.SPARKLINE, Duration.ofSeconds(6))
        enqueueWorker(ProgressState.ONCHAIN, Duration.ofSeconds(8))
        enqueueWorker(ProgressState.RATIO, Duration.ofSeconds(10))
        enqueueWorker(ProgressState.LIGHTNING, Duration.ofSeconds(12))
        enqueueWorker(ProgressState.M2, Duration.ofSeconds(14))
        enqueueWorker(ProgressState.STACK, Duration.ofSeconds(16))
        enqueueWorker(ProgressState.LIGHTNING_WALLET, Duration.ofSeconds(18))
        enqueueWorker(ProgressState.NEWS, Duration.ofSeconds(20))
    }

    /**
     * Schedules a category's worker after its normal cadence interval,
     * but never sooner than [minimumRefreshDelay].
     */
    fun scheduleWithMinimumDelay(category: ProgressState) {
        // For example, PRICE has 60 s, which is below the 15-minute floor, so it waits 15 minutes.
        // ONCHAIN keeps its 1 hour and M2 keeps its 24 hours.
        val normalInterval = intervalFor(category)
        // Durations compare by length, so this picks the larger of the two values.
        val delay = if (normalInterval < minimumRefreshDelay) minimumRefreshDelay else normalInterval
        enqueueWorker(category, delay)
    }

    /**
     * Enqueue a one-shot worker for a specific category, replacing any pending one.
     * @param delay Initial delay before the worker starts (used for staggering and backoff).
     */
    fun enqueueWorker(category: ProgressState, delay: Duration) {
        // Each branch builds a one-shot request for that category's worker class, using the given
        // delay and the shared network constraints. It then enqueues the request under a unique
        // name with REPLACE, which cancels any unfinished job of that name. As a result, only one
        // refresh per category is queued at a time, and each new call restarts its delay.
        when (category) {
            ProgressState.PRICE -> {
                // The delay is passed in milliseconds, so sub-second parts of the Duration are
                // kept.
                val req = OneTimeWorkRequestBuilder<PriceRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.price.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.SPARKLINE -> {
                val req = OneTimeWorkRequestBuilder<SparklineRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.sparkline.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.NETWORK -> {
                val req = OneTimeWorkRequestBuilder<NetworkRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.network.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.ONCHAIN -> {
                val req = OneTimeWorkRequestBuilder<OnChainRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.onchain.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.RATIO -> {
                val req = OneTimeWorkRequestBuilder<RatioRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.ratio.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.M2 -> {
                val req = OneTimeWorkRequestBuilder<M2RefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                // M2 uses cairn.ratio.m2.refresh, which is distinct from RATIO's
                // cairn.ratio.refresh, so the two categories never replace each other's pending
                // job.
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.ratio.m2.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.LIGHTNING -> {
                val req = OneTimeWorkRequestBuilder<LightningRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.lightning.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.STACK -> {
                val req = OneTimeWorkRequestBuilder<StackRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.stack.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.LIGHTNING_WALLET -> {
                val req = OneTimeWorkRequestBuilder<LightningWalletRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                // The wallet job has its own name, separate from cairn.lightning.refresh, so
                // LIGHTNING and LIGHTNING_WALLET refreshes are queued and replaced independently.
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.lightning.wallet.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
            ProgressState.NEWS -> {
                val req = OneTimeWorkRequestBuilder<NewsRefreshWorker>()
                    .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                    .setConstraints(workerConfig)
                    .build()
                // The final 20-second enqueue in scheduleWorkers replaces whatever is pending
                // under this name.
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "cairn.news.refresh",
                    ExistingWorkPolicy.REPLACE,
                    req,
                )
            }
        }
    }
}
