package space.cairn.work

import android.app.Activity
import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.alerts3.AlertChecker
import app.alerts3.ForegroundTracker
import app.alerts3.HeartbeatStore
import app.alerts3.RefreshScheduler
import app.alerts3.WidgetActiveChecker
import app.feed.FeedSource
import app.feed.FredM2Source
import app.feed.YahooSpxSource
import app.market.AlertRepository
import app.market.BlocksSourceChain
import app.market.ChainDataRepository
import app.market.ChainRepository
import app.market.FeesSourceChain
import app.market.HashrateSourceChain
import app.market.LightningSourceChain
import app.market.MempoolStatsSourceChain
import app.market.NewsRepo
import app.market.NewsSourceChain
import app.market.OnChainSourceChain
import app.market.PriceCacheRepository
import app.market.PriceRefresher
import app.market.PriceSourceChain
import app.market.SentimentRepository
import app.market.SparklineSourceChain
import app.market.WidgetRefresher
import app.network.NetworkModule
import app.news.NewsFeedSource
import app.settings.EndpointOverridesReader
import app.settings.Endpoints
import app.settings.ProxySettingsLoader
import app.settings.WidgetDisplayPrefs
import java.io.Closeable
import java.time.Clock
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import space.cairn.pointApp
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.sources.lightning.AmbossFetchStep
import space.cairn.data.sources.lightning.MempoolFetchStep
import space.cairn.data.sources.lightning.OneMlFetchStep
import space.cairn.data.sources.network.EsploraBlockSource
import space.cairn.data.sources.network.HashrateSource
import space.cairn.data.sources.network.MempoolBlockSource
import space.cairn.data.sources.network.MempoolFeesSource
import space.cairn.data.sources.network.MempoolStatsSource
import space.cairn.data.sources.onchain.BrkOnChainSource
import space.cairn.data.sources.price.BrkHistorySource
import space.cairn.data.sources.price.MempoolHistorySource2
import space.cairn.data.sources.price.MempoolSpotPriceSource
import space.cairn.data.sources.price.VpsPriceSource
import stubs.StandIns

/**
 * The market-data graph built with the arguments SwitchingProvider passes, pointed at the stand-ins
 * through the app's own endpoint overrides (the backend at [backendPath]) and proxy setting (the
 * hard-coded Yahoo and FRED URLs go through the SOCKS stand-in); the workers run through
 * WorkManager's test helper with a factory in place of the DI's.
 */
class MarketKit(backendPath: String = "api/app/") : Closeable {
    /**
     * Started before anything else, because the init block and the client below need its port and
     * its trust manager.
     */
    val stand: StandIns = StandIns.start()
    val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One database instance supplies every DAO used by the repositories and the tests.
     * fallbackToDestructiveMigration makes Room drop and recreate the tables on a schema mismatch
     * instead of throwing.
     */
    val db: CairnDatabase = Room.databaseBuilder(context, CairnDatabase::class.java, "cairn.db").fallbackToDestructiveMigration().build()
    private val json = Json { ignoreUnknownKeys = true }
    private val clock = Clock.systemUTC()

    init {
        runBlocking { stand.pointApp(context, "http://127.0.0.1:${stand.port}/$backendPath") }
    }

    /**
     * Read only after pointApp has run. The `!!` here and on the next lines throw
     * NullPointerException if the mempool, esplora, brk, oneMl or amboss entry was not written.
     */
    private val overrides = EndpointOverridesReader(context).read()
    private val endpoints = Endpoints(overrides.mempool!!, overrides.esplora!!, overrides.brk!!, "", "", overrides.oneMl!!, overrides.amboss!!)
    private val client = OkHttpClient.Builder()
        .proxy(runBlocking { ProxySettingsLoader(context).load() }.toProxy())
        .sslSocketFactory(SSLContext.getInstance("TLS").apply { init(null, arrayOf(StandIns.trustManager), null) }.socketFactory, StandIns.trustManager)
        .build()

    /**
     * Retrofit tries converter factories in the order they are added. The scalars factory takes
     * String and primitive bodies as raw text, and every other type goes to the kotlinx JSON
     * converter. Retrofit rejects a base URL that does not end in "/".
     */
    private fun retrofit(base: String) = Retrofit.Builder().client(client).baseUrl(base)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()

    /**
     * This single Retrofit instance is shared by the mempool step of the price, sparkline, block
     * and lightning chains.
     */
    private val mempoolApi = retrofit(endpoints.mempoolBaseUrl)
    /**
     * Holds (url, name) pairs that are destructured below to build one fees source, one stats
     * source and one hashrate source per entry.
     */
    private val mempools = NetworkModule.mempoolSources(endpoints, overrides.mempool)
    private val brk = endpoints.brkBaseUrl

    /**
     * The chain order is the backend VPS source first, then mempool spot prices. The fallback test
     * depends on this order.
     */
    val priceRepo = PriceCacheRepository(
        PriceSourceChain(listOf(VpsPriceSource(client, json, brk, clock), MempoolSpotPriceSource(mempoolApi, clock))), db.priceCacheDao(), clock)
    val sparklineRepo = WidgetRefresher(
        SparklineSourceChain(listOf(BrkHistorySource(client, json, brk, clock), MempoolHistorySource2(mempoolApi, clock))), db.sparklineDao(), json, clock)
    /**
     * Blocks are tried from the esplora override first (named "esplora-custom"), then from
     * mempool. Fees, stats and hashrate each draw on every mempool entry.
     */
    val networkRepo = ChainDataRepository(
        BlocksSourceChain(listOf(EsploraBlockSource(client, json, overrides.esplora!!, "esplora-custom"), MempoolBlockSource(mempoolApi))),
        FeesSourceChain(mempools.map { (url, name) -> MempoolFeesSource(client, json, url, name) }),
        MempoolStatsSourceChain(mempools.map { (url, name) -> MempoolStatsSource(client, json, url, name) }),
        HashrateSourceChain(mempools.map { (url, name) -> HashrateSource(client, json, url, name) }),
        db.chainDataDao(), clock)
    val onChainRepo = SentimentRepository(
        OnChainSourceChain(listOf(BrkOnChainSource(client, json, brk, clock))), db.sentimentDao(), db.onchainHistoryDao(), json, clock)
    /**
     * This repository is handed priceRepo. The ratio test runs the price worker before the ratio
     * worker.
     */
    val ratioRepo = PriceRefresher(FeedSource(client, json, brk), YahooSpxSource(client), FredM2Source(client), db.macroIndicatorDao(), priceRepo, clock)
    /**
     * Sources are tried in this order: 1ML, then Amboss, then mempool.
     */
    val lightningRepo = ChainRepository(LightningSourceChain(listOf(
        OneMlFetchStep(retrofit(endpoints.oneMlBaseUrl), clock), AmbossFetchStep(retrofit(endpoints.ambossBaseUrl), clock), MempoolFetchStep(mempoolApi, clock))),
        db.priceHistoryDao(), clock)
    val newsRepo = NewsRepo(NewsSourceChain(listOf(NewsFeedSource(client, json, brk))), db.newsDao(), json, clock)

    /**
     * The scheduler and the tests share this store. The keepalive test edits its prefs directly.
     */
    val heartbeat = HeartbeatStore(context)
    val scheduler = RefreshScheduler(context, heartbeat)
    private val tracker = ForegroundTracker()
    /**
     * The gate combines the foreground tracker, the widget checker and the alert repository.
     * foreground() opens it through the tracker.
     */
    private val gate = AlertChecker(tracker, WidgetActiveChecker(context), AlertRepository(db.onchainCacheDao(), db.networkCacheDao(), json, clock))
    private val prefs = WidgetDisplayPrefs(context)

    /**
     * Maps each worker class to a constructor call that receives this kit's repositories. When it
     * returns null, WorkManager falls back to its default reflective factory.
     */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
            val p = workerParameters
            // Class.forName throws ClassNotFoundException for a name that cannot be loaded, before
            // the else branch is reached.
            return when (Class.forName(workerClassName).kotlin) {
                KeepaliveWorker::class -> KeepaliveWorker(appContext, p, scheduler)
                PriceRefreshWorker::class -> PriceRefreshWorker(appContext, p, priceRepo, prefs, scheduler, gate)
                SparklineRefreshWorker::class -> SparklineRefreshWorker(appContext, p, sparklineRepo, prefs, scheduler, gate)
                NetworkRefreshWorker::class -> NetworkRefreshWorker(appContext, p, networkRepo, scheduler, gate)
                OnChainRefreshWorker::class -> OnChainRefreshWorker(appContext, p, onChainRepo, scheduler, gate)
                RatioRefreshWorker::class -> RatioRefreshWorker(appContext, p, ratioRepo, scheduler, gate)
                // This worker receives the same ratioRepo as RatioRefreshWorker, so the two share
                // a single state.
                M2RefreshWorker::class -> M2RefreshWorker(appContext, p, ratioRepo, scheduler, gate)
                LightningRefreshWorker::class -> LightningRefreshWorker(appContext, p, lightningRepo, scheduler, gate)
                NewsRefreshWorker::class -> NewsRefreshWorker(appContext, p, newsRepo, scheduler, gate)
                else -> null
            }
        }
    }

    /**
     * Must stay below `factory`, since property initializers and init blocks run top to bottom.
     * SynchronousExecutor runs enqueued work on the calling thread.
     */
    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build())
    }

    /** Runs one worker as WorkManager would start it. */
    fun run(worker: Class<out ListenableWorker>): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(context, worker).setWorkerFactory(factory).build().startWork().get()

    /** An activity is started: the app is in the foreground, which opens every worker's gate. */
    fun foreground() = tracker.onActivityStarted(Activity())

    /** The pending work enqueued under [name]. */
    fun scheduled(name: String): WorkInfo =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().single { !it.state.isFinished }

    /** A stand-in answer, read directly: the value the app should end up holding. */
    fun standIn(url: String): String = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    override fun close() {
        stand.close()
        db.close()
        WorkManagerTestInitHelper.closeWorkDatabase()
    }
}
