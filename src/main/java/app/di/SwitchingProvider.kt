/*
 * Builds each object in the application's dependency graph by dispatching on the integer id this
 * provider was created with. Each branch asks the component's other providers for its own inputs
 * through get(), so an object's dependencies are resolved when it is requested, not up front. The
 * network branches share one OkHttpClient that carries certificate pinning, a disk cache,
 * timeouts, an optional proxy and a retry interceptor. Retrofit instances and source chains are
 * built on top of that client. The source-chain branches build ordered lists of sources, and a
 * user endpoint override replaces or extends the default list. Any id without a branch throws an
 * AssertionError carrying that id.
 */
package app.di

import app.alerts2.AlertEvaluator
import app.alerts3.AlertChecker
import app.alerts3.ForegroundTracker
import app.alerts3.HeartbeatStore
import app.alerts3.RefreshScheduler
import app.alerts3.WidgetActiveChecker
import app.auth.AuthRepository
import app.core.AppState
import app.email.EmailDispatcher
import app.email.EmailSender
import app.feed.FeedSource
import app.feed.FredM2Source
import app.feed.YahooSpxSource
import app.market.AlertRepository
import app.market.BlocksSourceChain
import app.market.ChainDataRepository
import app.market.ChainRepository
import app.market.FeesSourceChain
import app.market.HashrateSourceChain
import app.market.HistoricalPriceRepository
import app.market.LightningSourceChain
import app.market.MempoolStatsSourceChain
import app.market.NewsRepo
import app.market.NewsSourceChain
import app.market.NwcWalletSync
import app.market.OnChainSourceChain
import app.market.PriceCacheRepository
import app.market.PriceRefresher
import app.market.PriceSourceChain
import app.market.SentimentRepository
import app.market.SparklineSourceChain
import app.market.WalletConnectService
import app.market.StackSyncRepository
import app.market.WidgetRefresher
import app.net.CertPinStore
import app.net.PinnedHostnameVerifier
import app.net.PinningTrustManager
import app.net.ProbeConfig
import app.net.HostCooldownLimiter
import app.net.RetryAfterInterceptor
import app.net.TorAppChecker
import app.network.NetworkModule
import app.news.NewsFeedSource
import app.notify.Notifier
import app.settings.ClockPreferences
import app.settings.CompletionStore
import app.settings.EmailVerificationStore
import app.settings.EndpointOverridesReader
import app.settings.Endpoints
import app.settings.LastSeenVersionStore
import app.settings.NwcConnectionStore
import app.settings.ProxySettingsLoader
import app.settings.ProxyTester
import app.settings.QuietHoursRepository
import app.settings.StackDefinitionStore
import app.settings.TlsHandshakeResolver
import app.settings.WidgetConfigStore
import app.settings.WatchSettingsStore
import app.settings.WidgetDisplayPrefs
import app.sync.SyncCoordinator
import androidx.room.Room
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import di.providers.ScopedProviderBase
import java.io.File
import java.security.KeyStore
import java.time.Clock
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nostr.crypto.JsonHttpClient
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import space.cairn.data.cache.CairnDatabase
import space.cairn.data.config.CachedStackSnapshotStore
import space.cairn.data.config.WalletCacheStore
import space.cairn.data.sources.lightning.AmbossFetchStep
import space.cairn.data.sources.lightning.MempoolFetchStep
import space.cairn.data.sources.lightning.OneMlFetchStep
import space.cairn.data.sources.network.EsploraBlockSource
import space.cairn.data.sources.network.HashrateSource
import space.cairn.data.sources.network.MempoolBlockSource
import space.cairn.data.sources.network.MempoolFeesSource
import space.cairn.data.sources.network.MempoolStatsSource
import space.cairn.data.sources.onchain.BrkOnChainSource
import space.cairn.data.sources.onchain.EsploraChainSource
import space.cairn.data.sources.onchain.FailoverAddressSource
import space.cairn.data.sources.price.BrkHistorySource
import space.cairn.data.sources.price.MempoolHistorySource
import space.cairn.data.sources.price.MempoolHistorySource2
import space.cairn.data.sources.price.MempoolSpotPriceSource
import space.cairn.data.sources.price.VpsPriceSource
import space.cairn.nwc.NwcWalletClient

/**
 * A provider for a Dagger component — creates the binding selected by [id].
 */
class SwitchingProvider<T : Any>(
  @JvmField val component: ApplicationComponentImpl,
  @JvmField val id: Int
) : ScopedProviderBase<T> {
  /**
   * Each product is cast to T without a check, so a mismatch between an id and the type the caller
   * expects is not caught here; it appears only where the value is used as that type.
   */
  @Suppress("UNCHECKED_CAST", "KotlinCast")
  override fun get(): T = when (id) {
    // Several ids return an IndexedFactory built from this provider and a second index, not a
    // concrete object; across the whole when those indexes run from 0 through 10, each used
    // exactly once.
    0 -> IndexedFactory(this, 2) as T

    // The scheduler receives whatever HeartbeatStore instance component.heartbeatStore yields, so
    // that provider is asked before the scheduler is constructed.
    1 -> RefreshScheduler(provideContext(component.contextModule), component.heartbeatStore.get()) as T

    2 -> HeartbeatStore(provideContext(component.contextModule)) as T

    3 -> IndexedFactory(this, 3) as T

    // The database provider's result is cast to CairnDatabase before a DAO accessor is called on
    // it; every repository that takes a DAO in this file repeats that cast.
    4 -> ChainRepository(component.lightningChain.get(),
        (component.database.get() as CairnDatabase).priceHistoryDao(), component.clock.get()) as T

    // The three lightning fetch steps are passed in a fixed order (oneMl, amboss, mempool), and
    // the chain receives them in exactly that order.
    5 -> LightningSourceChain(
        listOf(component.oneMlSource.get(),
        component.ambossSource.get(),
        component.mempoolLightningSource.get())
        ) as T

    6 -> OneMlFetchStep(component.oneMlApi.get(), component.clock.get()) as T

    7 -> {
      val client = component.okHttpClient.get() as OkHttpClient
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      // The scalars converter is added before the JSON converter, and Retrofit asks converter
      // factories in the order they were added, so String and primitive bodies are read as plain
      // text and all other types go to kotlinx JSON; Retrofit also rejects a base URL that does
      // not end in '/', so an override without one fails here.
      Retrofit.Builder()
          .client(client)
          .baseUrl(endpoints.oneMlBaseUrl)
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
          .build() as T
    }

    8 -> {
      val context = provideContext(component.contextModule)
      val rateLimit = component.retryAfterInterceptor.get()
      val tofuStore = component.certPinStore.get()
      val proxyStore = component.proxyStore.get()
      // The delegate is the platform default X509ExtendedTrustManager, from a factory initialised
      // with a null KeyStore, which selects the system trust store; single throws if the factory
      // yields no such manager or more than one, and the result is wrapped by PinningTrustManager
      // together with the pin store.
      OkHttpClient.Builder().also { builder ->
        val pinningTm = PinningTrustManager(delegate = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).also { tmf ->
                tmf.init(null as KeyStore?)
            }.trustManagers.filterIsInstance<X509ExtendedTrustManager>() .single{ tm -> true}, pins = tofuStore)
        // The same pinningTm instance initialises the SSLContext and is passed beside its socket
        // factory, so handshakes and OkHttp's own certificate handling go through one trust
        // manager.
        val ctx = SSLContext.getInstance("TLS")
        ctx.init(null, arrayOf(pinningTm), null)
        builder.sslSocketFactory(ctx.socketFactory, pinningTm)
        // Hostnames are checked by PinnedHostnameVerifier, which receives the same pin store as
        // the trust manager plus the platform default verifier.
        builder.hostnameVerifier(PinnedHostnameVerifier(tofuStore,
            HttpsURLConnection.getDefaultHostnameVerifier()))
        val cacheDir = context.cacheDir
        // The cache lives in an "http_cache" folder under the app cache directory and is capped at
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        builder.cache(Cache(File(cacheDir, "http_cache"), maxSize = 10L * 1024 * 1024))
        // These direct-connection timeouts (15 s connect, 20 s read, 30 s write) stay in force
        // only when no proxy is configured; the proxy block below overwrites all three.
        builder.connectTimeout((15).seconds.toJavaDuration())
        builder.readTimeout((20).seconds.toJavaDuration())
        builder.writeTimeout((30).seconds.toJavaDuration())
        builder.retryOnConnectionFailure(true)
        // Route through the configured proxy, if any, with longer timeouts.
        val proxySettings = runBlocking { proxyStore.flow.first() }
        // The proxy settings are read once, by blocking on the flow's first value while the client
        // is built, so changes made later do not reach this client; when toProxy returns null the
        // direct timeouts stay, otherwise they become 30, 40 and 60 s, which doubles connect and
        // write and doubles read.
        proxySettings.toProxy()?.let { socks ->
                builder.proxy(socks)
                builder.connectTimeout((30).seconds.toJavaDuration())
                builder.readTimeout((40).seconds.toJavaDuration())
                builder.writeTimeout((60).seconds.toJavaDuration())
              }
        // OkHttp then will not follow a redirect that switches between HTTPS and HTTP, while
        // redirects within the same scheme are still followed.
        builder.followSslRedirects(false)
        // Added with addInterceptor, so it is an application interceptor: it runs once per call,
        // and it runs before the cache, including for responses served from the cache.
        builder.addInterceptor(rateLimit)
      }.build() as T
    }

    // The interceptor gets its cooldown state from component.rateLimiter, which the next id builds
    // as a HostCooldownLimiter.
    9 -> RetryAfterInterceptor(component.rateLimiter.get()) as T

    10 -> HostCooldownLimiter() as T

    11 -> CertPinStore(provideContext(component.contextModule), component.json.get(),
        component.clock.get()) as T

    // With ignoreUnknownKeys, JSON carrying fields the models lack decodes without error; this
    // instance feeds the Retrofit converters, the stores and the sources.
    12 -> Json { ignoreUnknownKeys = true } as T

    13 -> Clock.systemDefaultZone() as T

    14 -> ProxySettingsLoader(provideContext(component.contextModule)) as T

    15 -> {
      // The overrides are read once per call; each null field falls back to its built-in default,
      // so an override setting only mempool changes mempoolBaseUrl while esploraBaseUrl keeps its
      // default, even though both defaults point at the same base.
      val overrides = component.endpointOverridesReader.get().read()
      Endpoints(mempoolBaseUrl = overrides.mempool ?: "https://mempool.space/api/",
        esploraBaseUrl = overrides.esplora ?: "https://mempool.space/api/",
        brkBaseUrl = overrides.brk ?: "https://backend.example/api/app/",
        fredBaseUrl = overrides.fred ?: "https://api.stlouisfed.org/fred/",
        apiNinjasBaseUrl = overrides.apiNinjas ?: "https://api.api-ninjas.com/v1/",
        oneMlBaseUrl = overrides.oneMl ?: "https://1ml.com/",
        ambossBaseUrl = overrides.amboss ?: "https://amboss.space/api/") as T
    }

    // read() on this reader is called again, separately, by the endpoints branch and by each chain
    // branch that honours overrides, so each of them sees the overrides present when that branch
    // runs.
    16 -> EndpointOverridesReader(provideContext(component.contextModule)) as T

    17 -> AmbossFetchStep(component.ambossApi.get(), component.clock.get()) as T

    18 -> {
      val client = component.okHttpClient.get() as OkHttpClient
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      Retrofit.Builder()
          .client(client)
          .baseUrl(endpoints.ambossBaseUrl)
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
          .build() as T
    }

    19 -> MempoolFetchStep(component.mempoolApi.get(), component.clock.get()) as T

    20 -> {
      val client = component.okHttpClient.get() as OkHttpClient
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      Retrofit.Builder()
          .client(client)
          .baseUrl(endpoints.mempoolBaseUrl)
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
          .build() as T
    }

    // When the schema version changes and no migration is supplied, fallbackToDestructiveMigration
    // makes Room drop and recreate the tables in "cairn.db", so cached rows are lost instead of
    // the open failing.
    21 -> Room.databaseBuilder(provideContext(component.contextModule),
        CairnDatabase::class.java, "cairn.db").fallbackToDestructiveMigration().build() as T

    // AlertChecker combines the foreground state, the widget-active check and the alert store,
    // each taken from its own provider.
    22 -> AlertChecker(component.foregroundTracker.get(), component.widgetActiveChecker.get(),
        component.alertRepository.get()) as T

    23 -> ForegroundTracker() as T

    24 -> WidgetActiveChecker(provideContext(component.contextModule)) as T

    // Two DAOs from the same database, on-chain cache and network cache, go to one repository
    // together with the shared Json and Clock.
    25 -> AlertRepository((component.database.get() as CairnDatabase).onchainCacheDao(),
        (component.database.get() as CairnDatabase).networkCacheDao(), component.json.get(),
        component.clock.get()) as T

    26 -> IndexedFactory(this, 4) as T

    // The sync takes the NWC connection store, the wallet client and the wallet cache store; the
    // client below is built on JsonHttpClient, which wraps the shared OkHttpClient.
    27 -> NwcWalletSync(component.nwcConnectionStore.get(), component.nwcWalletClient.get(),
        component.walletCacheStore.get(), component.clock.get()) as T

    28 -> NwcConnectionStore(provideContext(component.contextModule), component.json.get()) as T

    29 -> NwcWalletClient(
        component.jsonHttpClient.get(), component.json.get()
        ) as T

    30 -> JsonHttpClient(component.okHttpClient.get(), component.json.get()) as T

    31 -> WalletCacheStore(provideContext(component.contextModule), component.json.get()) as T

    32 -> IndexedFactory(this, 5) as T

    // PriceRefresher gathers the feed, news and FRED sources, the macro-indicator DAO and the
    // price repository, so building it also triggers each of those providers.
    33 -> PriceRefresher(component.feedSource.get(), component.newsFetcher.get(),
        component.fredSource.get(), (component.database.get() as CairnDatabase).macroIndicatorDao(),
        component.priceRepository.get(), component.clock.get()) as T

    34 -> FeedSource(component.okHttpClient.get(), component.json.get(), component.endpoints.get()
        .brkBaseUrl) as T

    35 -> YahooSpxSource(component.okHttpClient.get()) as T

    36 -> FredM2Source(component.okHttpClient.get()) as T

    37 -> PriceCacheRepository(component.priceSourceChain.get(),
        (component.database.get() as CairnDatabase).priceCacheDao(), component.clock.get()) as T

    // The VPS source is created inline against brkBaseUrl on every call of this branch and comes
    // first in the chain; the mempool spot source from the component comes second.
    38 -> PriceSourceChain(listOf(
                        VpsPriceSource(
                            component.okHttpClient.get(),
                            component.json.get(),
                            component.endpoints.get().brkBaseUrl,
                            component.clock.get(),
                        ),
                        component.mempoolSpotSource.get(),
                    )) as T

    39 -> MempoolSpotPriceSource(component.mempoolApi.get(), component.clock.get()) as T

    40 -> IndexedFactory(this, 6) as T

    41 -> ChainDataRepository(component.blocksChain.get(), component.feesChain.get(),
        component.statsChain.get(), component.hashrateChain.get(),
        (component.database.get() as CairnDatabase).chainDataDao(), component.clock.get()) as T

    42 -> {
      val okHttpClient = component.okHttpClient.get()
      val json = component.json.get()
      val overridesStore = component.endpointOverridesReader.get()
      val mempool = component.mempoolBlockSource.get()
      val esploraOverride = overridesStore.read().esplora
      // With an esplora override the default esplora list is replaced by a single "esplora-custom"
      // entry; the mempool block source is appended last in both cases, so an override gives
      // exactly two sources: custom esplora, then mempool.
      val sources = if (esploraOverride != null) {
        listOf(Pair(esploraOverride, "esplora-custom"))
      } else {
        NetworkModule.defaultEsploraSources
      }
      BlocksSourceChain(sources.map { (url, name) ->
        EsploraBlockSource(okHttpClient, json, url, name)
      } + listOf(mempool)) as T
    }

    43 -> MempoolBlockSource(component.mempoolApi.get()) as T

    44 -> {
      val okHttpClient = component.okHttpClient.get()
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      val overridesStore = component.endpointOverridesReader.get()
      // One MempoolFeesSource is made per (url, name) pair that NetworkModule.mempoolSources
      // returns for the endpoints and the mempool override, keeping that list's order.
      FeesSourceChain(NetworkModule.mempoolSources(endpoints, overridesStore.read().mempool).map { (url, name) ->
        MempoolFeesSource(okHttpClient, json, url, name)
      }) as T
    }

    45 -> {
      val okHttpClient = component.okHttpClient.get()
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      val overridesStore = component.endpointOverridesReader.get()
      val mempoolOverride = overridesStore.read().mempool
      val sources = NetworkModule.mempoolSources(endpoints, mempoolOverride).toMutableList()
      // Without a custom mempool, blockstream.info serves as an extra fallback.
      if (mempoolOverride == null) {
        sources.add(Pair("https://blockstream.info/api/", "blockstream.info"))
      }
      MempoolStatsSourceChain(sources.map { (url, name) ->
        MempoolStatsSource(okHttpClient, json, url, name)
      }) as T
    }

    46 -> {
      val okHttpClient = component.okHttpClient.get()
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      val overridesStore = component.endpointOverridesReader.get()
      // The hashrate chain uses the same mempool source list as the fees chain, without the extra
      // fallback that the stats chain adds.
      HashrateSourceChain(NetworkModule.mempoolSources(endpoints, overridesStore.read().mempool).map { (url, name) ->
        HashrateSource(okHttpClient, json, url, name)
      }) as T
    }

    47 -> IndexedFactory(this, 7) as T

    48 -> NewsRepo(component.newsSources.get(), (component.database.get() as CairnDatabase).newsDao(),
        component.json.get(), component.clock.get()) as T

    // The news chain holds one source, built inline against brkBaseUrl.
    49 -> NewsSourceChain(listOf(NewsFeedSource(
                    component.okHttpClient.get(),
                    component.json.get(),
                    component.endpoints.get().brkBaseUrl,
                ))) as T

    50 -> IndexedFactory(this, 8) as T

    // Sentiment reads two DAOs, sentiment and on-chain history, and gets its on-chain data from a
    // chain that has a single BRK source.
    51 -> SentimentRepository(component.onChainSourceChain.get(),
        (component.database.get() as CairnDatabase).sentimentDao(), (component.database.get() as
        CairnDatabase).onchainHistoryDao(), component.json.get(), component.clock.get()) as T

    52 -> OnChainSourceChain(listOf(BrkOnChainSource(
                    component.okHttpClient.get(),
                    component.json.get(),
                    component.endpoints.get().brkBaseUrl,
                    component.clock.get(),
                ))) as T

    53 -> IndexedFactory(this, 9) as T

    54 -> WidgetDisplayPrefs(provideContext(component.contextModule)) as T

    55 -> IndexedFactory(this, 10) as T

    56 -> IndexedFactory(this, 0) as T

    57 -> WidgetRefresher(component.sparklineChain.get(), (component.database.get() as
        CairnDatabase).sparklineDao(), component.json.get(), component.clock.get()) as T

    // The sparkline chain orders its sources with the inline BRK history source first and the
    // component's MempoolHistorySource2 second.
    58 -> SparklineSourceChain(listOf(BrkHistorySource(component.okHttpClient.get(),
                    component.json.get(), component.endpoints.get().brkBaseUrl, component.clock.get()),component.mempoolHistorySource2.get())) as T

    59 -> MempoolHistorySource2(component.mempoolApi.get(), component.clock.get()) as T

    60 -> IndexedFactory(this, 1) as T

    61 -> StackSyncRepository(component.stackDefinitionStore.get(), component.addressSource.get(),
        component.priceRepository.get(), component.historicalPriceRepo.get(),
        component.cachedStackSnapshotStore.get(), component.widgetDisplayPrefs.get(),
        component.clock.get()) as T

    62 -> StackDefinitionStore(provideContext(component.contextModule), component.json.get()) as T

    63 -> {
      val okHttpClient = component.okHttpClient.get()
      val json = component.json.get()
      val endpoints = component.endpoints.get()
      val overridesStore = component.endpointOverridesReader.get()
      val esploraOverride = overridesStore.read().esplora
      // Unlike the blocks chain, the default list here appends endpoints.esploraBaseUrl under the
      // name "mempool.space", while an esplora override again yields a single "esplora-custom"
      // source.
      val sources = if (esploraOverride != null) {
        listOf(Pair(esploraOverride, "esplora-custom"))
      } else {
        NetworkModule.defaultEsploraSources + listOf(Pair(endpoints.esploraBaseUrl, "mempool.space"))
      }
      // Address lookups bypass the HTTP cache.
      val uncachedClient = okHttpClient.newBuilder().cache(null).build()
      // newBuilder keeps the shared client's configuration, pinning, proxy and interceptor, and
      // drops only the cache, and every EsploraChainSource in this list uses that derived client.
      FailoverAddressSource(sources.map { (url, name) ->
        EsploraChainSource(uncachedClient, json, url, name)
      }) as T
    }

    // Historical prices come from component.priceMempoolHistory and are stored through the
    // historicalPrice DAO.
    64 -> HistoricalPriceRepository(component.priceMempoolHistory.get(),
        (component.database.get() as CairnDatabase).historicalPriceDao(), component.clock.get()) as T

    65 -> MempoolHistorySource(component.mempoolApi.get()) as T

    66 -> CachedStackSnapshotStore(provideContext(component.contextModule), component.json.get()) as T

    // AlertEvaluator takes eleven dependencies; quietHoursRepository is also passed to the
    // Notifier, so both read from whatever instance that provider returns.
    67 -> AlertEvaluator(component.priceRepository.get(), component.networkRepository.get(),
        component.stackDataSource.get(), component.queryCompanionHolder.get(),
        component.alertRepository.get(), component.notifier.get(),
        component.quietHoursRepository.get(), component.watchSettingsStore.get(),
        component.emailDispatcher.get(), component.stackInfoUseCase.get(), component.clock.get()) as T

    68 -> Notifier(provideContext(component.contextModule), component.quietHoursRepository.get(),
        component.clock.get()) as T

    69 -> QuietHoursRepository(provideContext(component.contextModule)) as T

    70 -> WatchSettingsStore(provideContext(component.contextModule), component.json.get()) as T

    // Email dispatch needs the verification store, the auth repository and the sender; the auth
    // repository reaches the backend through the Retrofit instance built in the auth API branch.
    71 -> EmailDispatcher(component.emailVerificationStore.get(), component.authRepository.get(),
        component.emailSender.get(), component.clock.get()) as T

    72 -> EmailVerificationStore(provideContext(component.contextModule), component.json.get()) as T

    73 -> AuthRepository(component.authApi.get()) as T

    74 -> {
      val client = component.okHttpClient.get() as OkHttpClient
      val json = component.json.get()
      // The base URL here is fixed in the code and does not come from Endpoints, so a brk override
      // in the endpoint settings does not redirect auth calls.
      Retrofit.Builder()
          .client(client)
          .baseUrl("https://backend.example/api/app/")
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
          .build() as T
    }

    75 -> EmailSender() as T

    // WalletConnectService reuses the NWC connection store and the watch settings that are also
    // given to the sync and alert code above.
    76 -> WalletConnectService(component.stackDataSource.get(), component.queryCompanionHolder.get(),
        component.nwcConnectionStore.get(), component.watchSettingsStore.get(),
        component.alertRepository.get(), component.clock.get()) as T

    77 -> CompletionStore(provideContext(component.contextModule)) as T

    79 -> LastSeenVersionStore(provideContext(component.contextModule)) as T

    80 -> ClockPreferences(provideContext(component.contextModule), component.clock.get()) as T

    // The handshake resolver takes the shared client, the probe config and the pin store; the
    // probe config is built from the same proxy settings loader that the client reads.
    81 -> TlsHandshakeResolver(component.okHttpClient.get(), component.probeConfig.get(),
        component.certPinStore.get()) as T

    82 -> ProbeConfig(component.proxyStore.get()) as T

    // SyncCoordinator gathers the stack info use case, the alert repository, the email
    // verification store, the endpoint overrides reader and the pin store, each from its own
    // provider.
    83 -> SyncCoordinator(component.stackInfoUseCase.get(), component.alertRepository.get(),
        component.emailVerificationStore.get(), component.endpointOverridesReader.get(),
        component.certPinStore.get()
        ) as T

    84 -> AppState() as T

    // TorAppChecker gets the application context and the proxy settings loader, the same loader
    // whose settings decide the shared client's proxy.
    85 -> TorAppChecker(provideContext(component.contextModule), component.proxyStore.get()) as T

    86 -> ProxyTester() as T

    87 -> WidgetConfigStore(provideContext(component.contextModule), component.json.get()) as T

    else -> throw AssertionError(id)
  }
}
