/*
 * Application-wide Hilt component that creates all of its providers in the constructor, passing
 * each one the component itself and the field's own number. Code reaches a dependency either by
 * returning the provider or by calling get() and casting the Object result. The eleven providers
 * wrapped in SingleProvider are exactly those registered in workerFactories, which reaches
 * WorkManager through hiltWorkerFactory. injectCairnApp fills the application object's fields,
 * retainedComponentBuilder hands this component to the activity-retained level, and the
 * entry-point methods at the end serve several interfaces from the same providers.
 */
package app.di;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;

import app.alerts2.AlertEvaluator;
import app.alerts3.ForegroundTracker;
import app.alerts3.HeartbeatStore;
import app.alerts3.RefreshScheduler;
import app.alerts3.WidgetActiveChecker;
import app.auth.AuthRepository;
import app.cache.ActivityRetainedBuilder;
import app.email.EmailDispatcher;
import app.email.EmailSender;
import app.feed.FeedSource;
import app.feed.FredM2Source;
import app.feed.YahooSpxSource;
import app.market.AlertRepository;
import app.market.BlocksSourceChain;
import app.market.ChainDataRepository;
import app.market.ChainRepository;
import app.market.FeesSourceChain;
import app.market.HashrateSourceChain;
import app.market.HistoricalPriceRepository;
import app.market.LightningSourceChain;
import app.market.MempoolStatsSourceChain;
import app.market.NewsSourceChain;
import app.market.NwcWalletSync;
import app.market.OnChainSourceChain;
import app.market.PriceCacheRepository;
import app.market.PriceRefresher;
import app.market.PriceSourceChain;
import app.market.SentimentRepository;
import app.market.SparklineSourceChain;
import app.market.WalletConnectService;
import app.market.StackSyncRepository;
import app.market.WidgetRefresher;
import app.net.CertPinStore;
import app.net.HostCooldownLimiter;
import app.net.ProbeConfig;
import app.net.RetryAfterInterceptor;
import app.notify.Notifier;
import app.settings.EmailVerificationStore;
import app.settings.EndpointOverridesReader;
import app.settings.Endpoints;
import app.settings.NwcConnectionStore;
import app.settings.ProxySettingsLoader;
import app.settings.QuietHoursRepository;
import app.settings.StackDefinitionStore;
import app.settings.WatchSettingsStore;
import app.settings.WidgetConfigStore;
import app.settings.WidgetDisplayPrefs;
import app.tasks.MathUtil;
import app.tasks.ServiceComponentBuilderImpl;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.MapBuilder;
import di.providers.ScopedProviderBase;
import di.providers.SingleProvider;

import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import nostr.crypto.JsonHttpClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import space.cairn.CairnApp;
import space.cairn.data.cache.CairnDatabase;
import space.cairn.data.config.CachedStackSnapshotStore;
import space.cairn.data.config.WalletCacheStore;
import space.cairn.data.sources.lightning.AmbossFetchStep;
import space.cairn.data.sources.lightning.MempoolFetchStep;
import space.cairn.data.sources.lightning.OneMlFetchStep;
import space.cairn.data.sources.network.MempoolBlockSource;
import space.cairn.data.sources.onchain.FailoverAddressSource;
import space.cairn.data.sources.price.MempoolHistorySource;
import space.cairn.data.sources.price.MempoolHistorySource2;
import space.cairn.data.sources.price.MempoolSpotPriceSource;
import space.cairn.nwc.NwcWalletClient;

/**
 * Application-wide component holding 87 providers, provider0 through provider87 (no 78), each created with
 * its own number as index.
 */
public final class ApplicationComponentImpl extends SingletonComponentBase {

    public final ApplicationContextModule contextModule;
    /**
     * Same object as this; retainedComponentBuilder stores it into each builder it creates.
     */
    public final ApplicationComponentImpl self = this;
    /**
     * Every provider is typed as ScopedProviderBase, whose get() yields Object, so each resolving
     * call casts its result, while the typed getters below return the provider objects themselves
     * without casting.
     */
    public final ScopedProviderBase provider0;
    public final ScopedProviderBase provider1;
    public final ScopedProviderBase provider2;
    public final ScopedProviderBase provider3;
    public final ScopedProviderBase provider4;
    public final ScopedProviderBase provider5;
    public final ScopedProviderBase provider6;
    public final ScopedProviderBase provider7;
    public final ScopedProviderBase provider8;
    public final ScopedProviderBase provider9;
    public final ScopedProviderBase provider10;
    public final ScopedProviderBase provider11;
    public final ScopedProviderBase provider12;
    public final ScopedProviderBase provider13;
    public final ScopedProviderBase provider14;
    public final ScopedProviderBase provider15;
    public final ScopedProviderBase provider16;
    public final ScopedProviderBase provider17;
    public final ScopedProviderBase provider18;
    public final ScopedProviderBase provider19;
    public final ScopedProviderBase provider20;
    public final ScopedProviderBase provider21;
    public final ScopedProviderBase provider22;
    public final ScopedProviderBase provider23;
    public final ScopedProviderBase provider24;
    public final ScopedProviderBase provider25;
    public final ScopedProviderBase provider26;
    public final ScopedProviderBase provider27;
    public final ScopedProviderBase provider28;
    public final ScopedProviderBase provider29;
    public final ScopedProviderBase provider30;
    public final ScopedProviderBase provider31;
    public final ScopedProviderBase provider32;
    public final ScopedProviderBase provider33;
    public final ScopedProviderBase provider34;
    public final ScopedProviderBase provider35;
    public final ScopedProviderBase provider36;
    public final ScopedProviderBase provider37;
    public final ScopedProviderBase provider38;
    public final ScopedProviderBase provider39;
    public final ScopedProviderBase provider40;
    public final ScopedProviderBase provider41;
    public final ScopedProviderBase provider42;
    public final ScopedProviderBase provider43;
    public final ScopedProviderBase provider44;
    public final ScopedProviderBase provider45;
    public final ScopedProviderBase provider46;
    public final ScopedProviderBase provider47;
    public final ScopedProviderBase provider48;
    public final ScopedProviderBase provider49;
    public final ScopedProviderBase provider50;
    public final ScopedProviderBase provider51;
    public final ScopedProviderBase provider52;
    public final ScopedProviderBase provider53;
    public final ScopedProviderBase provider54;
    public final ScopedProviderBase provider55;
    public final ScopedProviderBase provider56;
    public final ScopedProviderBase provider57;
    public final ScopedProviderBase provider58;
    public final ScopedProviderBase provider59;
    public final ScopedProviderBase provider60;
    public final ScopedProviderBase provider61;
    public final ScopedProviderBase provider62;
    public final ScopedProviderBase provider63;
    public final ScopedProviderBase provider64;
    public final ScopedProviderBase provider65;
    public final ScopedProviderBase provider66;
    public final ScopedProviderBase provider67;
    public final ScopedProviderBase provider68;
    public final ScopedProviderBase provider69;
    public final ScopedProviderBase provider70;
    public final ScopedProviderBase provider71;
    public final ScopedProviderBase provider72;
    public final ScopedProviderBase provider73;
    public final ScopedProviderBase provider74;
    public final ScopedProviderBase provider75;
    public final ScopedProviderBase provider76;
    public final ScopedProviderBase provider77;
    public final ScopedProviderBase provider79;
    public final ScopedProviderBase provider80;
    public final ScopedProviderBase provider81;
    public final ScopedProviderBase provider82;
    public final ScopedProviderBase provider83;
    public final ScopedProviderBase provider84;
    public final ScopedProviderBase provider85;
    public final ScopedProviderBase provider86;
    public final ScopedProviderBase provider87;

    public ApplicationComponentImpl(final ApplicationContextModule applicationContextModule) {
        this.contextModule = applicationContextModule;
        // Assignment order is not numeric. Most fields come from MathUtil.provider and eleven from
        // SingleProvider around a SwitchingProvider, all receiving this. A provider that read
        // another final field during its own creation would see null if that field were assigned
        // later, so keep the current order when adding or moving providers.
        this.provider2 = MathUtil.provider(this, 2);
        this.provider1 = MathUtil.provider(this, 1);
        // Registered for KeepaliveWorker in workerFactories; that worker's IndexedFactory case
        // reads only provider1, which is assigned on the line above.
        this.provider0 = SingleProvider.of(new SwitchingProvider(this, 0));
        this.provider10 = MathUtil.provider(this, 10);
        this.provider9 = MathUtil.provider(this, 9);
        this.provider12 = MathUtil.provider(this, 12);
        this.provider13 = MathUtil.provider(this, 13);
        this.provider11 = MathUtil.provider(this, 11);
        this.provider14 = MathUtil.provider(this, 14);
        this.provider8 = MathUtil.provider(this, 8);
        this.provider16 = MathUtil.provider(this, 16);
        this.provider15 = MathUtil.provider(this, 15);
        this.provider7 = MathUtil.provider(this, 7);
        this.provider6 = MathUtil.provider(this, 6);
        this.provider18 = MathUtil.provider(this, 18);
        this.provider17 = MathUtil.provider(this, 17);
        this.provider20 = MathUtil.provider(this, 20);
        this.provider19 = MathUtil.provider(this, 19);
        this.provider5 = MathUtil.provider(this, 5);
        this.provider21 = MathUtil.provider(this, 21);
        this.provider4 = MathUtil.provider(this, 4);
        this.provider23 = MathUtil.provider(this, 23);
        this.provider24 = MathUtil.provider(this, 24);
        this.provider25 = MathUtil.provider(this, 25);
        this.provider22 = MathUtil.provider(this, 22);
        // Registered for LightningRefreshWorker; placed after provider4, provider22 and provider1,
        // the three providers that worker's IndexedFactory case reads.
        this.provider3 = SingleProvider.of(new SwitchingProvider(this, 3));
        this.provider28 = MathUtil.provider(this, 28);
        this.provider30 = MathUtil.provider(this, 30);
        this.provider29 = MathUtil.provider(this, 29);
        this.provider31 = MathUtil.provider(this, 31);
        this.provider27 = MathUtil.provider(this, 27);
        // Registered for LightningWalletRefreshWorker; placed after provider27, which that worker
        // reads together with provider22 and provider1.
        this.provider26 = SingleProvider.of(new SwitchingProvider(this, 26));
        this.provider34 = MathUtil.provider(this, 34);
        this.provider35 = MathUtil.provider(this, 35);
        this.provider36 = MathUtil.provider(this, 36);
        this.provider39 = MathUtil.provider(this, 39);
        this.provider38 = MathUtil.provider(this, 38);
        this.provider37 = MathUtil.provider(this, 37);
        this.provider33 = MathUtil.provider(this, 33);
        // Registered for M2RefreshWorker, after provider33, which that worker reads.
        this.provider32 = SingleProvider.of(new SwitchingProvider(this, 32));
        this.provider43 = MathUtil.provider(this, 43);
        this.provider42 = MathUtil.provider(this, 42);
        this.provider44 = MathUtil.provider(this, 44);
        this.provider45 = MathUtil.provider(this, 45);
        this.provider46 = MathUtil.provider(this, 46);
        this.provider41 = MathUtil.provider(this, 41);
        // Registered for NetworkRefreshWorker, after provider41, which that worker reads.
        this.provider40 = SingleProvider.of(new SwitchingProvider(this, 40));
        this.provider49 = MathUtil.provider(this, 49);
        this.provider48 = MathUtil.provider(this, 48);
        // Registered for NewsRefreshWorker, after provider48, which that worker reads.
        this.provider47 = SingleProvider.of(new SwitchingProvider(this, 47));
        this.provider52 = MathUtil.provider(this, 52);
        this.provider51 = MathUtil.provider(this, 51);
        // Registered for OnChainRefreshWorker, after provider51, which that worker reads.
        this.provider50 = SingleProvider.of(new SwitchingProvider(this, 50));
        this.provider54 = MathUtil.provider(this, 54);
        // Registered for PriceRefreshWorker, after provider37 and provider54, both of which that
        // worker reads.
        this.provider53 = SingleProvider.of(new SwitchingProvider(this, 53));
        // Registered for RatioRefreshWorker, which reads provider33 just as M2RefreshWorker does.
        this.provider55 = SingleProvider.of(new SwitchingProvider(this, 55));
        this.provider59 = MathUtil.provider(this, 59);
        this.provider58 = MathUtil.provider(this, 58);
        this.provider57 = MathUtil.provider(this, 57);
        // Registered for SparklineRefreshWorker, after provider57 and provider54, both of which
        // that worker reads.
        this.provider56 = SingleProvider.of(new SwitchingProvider(this, 56));
        this.provider62 = MathUtil.provider(this, 62);
        this.provider63 = MathUtil.provider(this, 63);
        this.provider65 = MathUtil.provider(this, 65);
        this.provider64 = MathUtil.provider(this, 64);
        this.provider66 = MathUtil.provider(this, 66);
        this.provider61 = MathUtil.provider(this, 61);
        // Registered for StackRefreshWorker, after provider61, which that worker reads.
        this.provider60 = SingleProvider.of(new SwitchingProvider(this, 60));
        this.provider69 = MathUtil.provider(this, 69);
        this.provider68 = MathUtil.provider(this, 68);
        this.provider70 = MathUtil.provider(this, 70);
        this.provider72 = MathUtil.provider(this, 72);
        this.provider74 = MathUtil.provider(this, 74);
        this.provider73 = MathUtil.provider(this, 73);
        this.provider75 = MathUtil.provider(this, 75);
        this.provider71 = MathUtil.provider(this, 71);
        this.provider76 = MathUtil.provider(this, 76);
        this.provider67 = MathUtil.provider(this, 67);
        this.provider77 = MathUtil.provider(this, 77);
        this.provider79 = MathUtil.provider(this, 79);
        this.provider80 = MathUtil.provider(this, 80);
        this.provider82 = MathUtil.provider(this, 82);
        this.provider81 = MathUtil.provider(this, 81);
        this.provider83 = MathUtil.provider(this, 83);
        this.provider84 = MathUtil.provider(this, 84);
        this.provider85 = MathUtil.provider(this, 85);
        this.provider86 = MathUtil.provider(this, 86);
        this.provider87 = MathUtil.provider(this, 87);
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        // An empty set supplies no value for Hilt's fragment getContext fix flag, so its default
        // applies.
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a fresh builder that receives this component through a field rather
        // than a constructor argument; the field is set before the builder leaves this method.
        ActivityRetainedBuilder builder = new ActivityRetainedBuilder();
        builder.applicationComponent = self;
        return builder;
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // The service builder is created without any reference to this component.
        return new ServiceComponentBuilderImpl();
    }

    @Override
    public final void injectCairnApp(CairnApp app) {
        // Each injection builds a new worker factory and map through hiltWorkerFactory. The other
        // three fields take whatever provider1, provider67 and provider23 supply at this moment; a
        // provider yielding another type would throw ClassCastException at the cast.
        app.workerConfig = hiltWorkerFactory();
        app.settingsStore = (RefreshScheduler) provider1.get();
        app.dataRepository = (AlertEvaluator) provider67.get();
        app.foregroundTracker = (ForegroundTracker) provider23.get();
    }

    /** WorkManager's factory: it builds each worker through that worker's assisted factory. */
    public final HiltWorkerFactory hiltWorkerFactory() {
        // HiltWorkerFactory looks up the worker's class name in this map; a name with no entry
        // gets no worker from it, and WorkManager then falls back to its own construction.
        return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
    }

    /** The assisted factory of each worker (an IndexedFactory), keyed by the worker's class name. */
    public final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
        // Keys must be the fully qualified worker class names exactly as WorkManager passes them,
        // so moving or renaming a worker without updating its key leaves that worker unmatched.
        // The size hint 11 matches the eleven entries, one for each SingleProvider-wrapped field.
        return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(11)
                .put("space.cairn.work.KeepaliveWorker", provider0)
                .put("space.cairn.work.LightningRefreshWorker", provider3)
                .put("space.cairn.work.LightningWalletRefreshWorker", provider26)
                .put("space.cairn.work.M2RefreshWorker", provider32)
                .put("space.cairn.work.NetworkRefreshWorker", provider40)
                .put("space.cairn.work.NewsRefreshWorker", provider47)
                .put("space.cairn.work.OnChainRefreshWorker", provider50)
                .put("space.cairn.work.PriceRefreshWorker", provider53)
                .put("space.cairn.work.RatioRefreshWorker", provider55)
                .put("space.cairn.work.SparklineRefreshWorker", provider56)
                .put("space.cairn.work.StackRefreshWorker", provider60)
                .build();
    }

    // The bindings under the names their readers use (SwitchingProvider, ComponentProvider, the
    // widgets); Kotlin reads getX() as x.
    public final Provider<HeartbeatStore> getHeartbeatStore() { return provider2; }
    /**
     * These getters return provider objects rather than instances, so a caller chooses when to
     * call get() and may call it more than once; what each call yields depends on the provider
     * behind the number.
     */
    public final Provider<LightningSourceChain> getLightningChain() { return provider5; }
    public final Provider<OneMlFetchStep> getOneMlSource() { return provider6; }
    /**
     * One of four Retrofit providers (7, 18, 20 and 74). Because they share a type, a caller must
     * use the getter for the specific one it needs.
     */
    public final Provider<Retrofit> getOneMlApi() { return provider7; }
    public final Provider<OkHttpClient> getOkHttpClient() { return provider8; }
    public final Provider<RetryAfterInterceptor> getRetryAfterInterceptor() { return provider9; }
    public final Provider<HostCooldownLimiter> getRateLimiter() { return provider10; }
    public final Provider<CertPinStore> getCertPinStore() { return provider11; }
    public final Provider<Json> getJson() { return provider12; }
    public final Provider<Clock> getClock() { return provider13; }
    public final Provider<ProxySettingsLoader> getProxyStore() { return provider14; }
    public final Provider<Endpoints> getEndpoints() { return provider15; }
    public final Provider<EndpointOverridesReader> getEndpointOverridesReader() { return provider16; }
    public final Provider<AmbossFetchStep> getAmbossSource() { return provider17; }
    public final Provider<Retrofit> getAmbossApi() { return provider18; }
    public final Provider<MempoolFetchStep> getMempoolLightningSource() { return provider19; }
    public final Provider<Retrofit> getMempoolApi() { return provider20; }
    public final Provider<CairnDatabase> getDatabase() { return provider21; }
    public final Provider<ForegroundTracker> getForegroundTracker() { return provider23; }
    public final Provider<WidgetActiveChecker> getWidgetActiveChecker() { return provider24; }
    public final Provider<AlertRepository> getAlertRepository() { return provider25; }
    public final Provider<NwcWalletSync> getQueryCompanionHolder() { return provider27; }
    public final Provider<NwcConnectionStore> getNwcConnectionStore() { return provider28; }
    public final Provider<NwcWalletClient> getNwcWalletClient() { return provider29; }
    public final Provider<JsonHttpClient> getJsonHttpClient() { return provider30; }
    public final Provider<WalletCacheStore> getWalletCacheStore() { return provider31; }
    /**
     * provider33 also backs getRatioRepository below and is read by the M2 and ratio workers in
     * IndexedFactory.
     */
    public final Provider<PriceRefresher> getPriceRefresherProvider() { return provider33; }
    public final Provider<FeedSource> getFeedSource() { return provider34; }
    public final Provider<YahooSpxSource> getNewsFetcher() { return provider35; }
    public final Provider<FredM2Source> getFredSource() { return provider36; }
    /**
     * This getter and the next return the same provider37, which getPriceCacheRepository and
     * PriceRefreshWorker also use, so all of these readers share whatever it supplies.
     */
    public final Provider<PriceCacheRepository> getPriceRepository() { return provider37; }
    public final Provider<PriceCacheRepository> getPriceCacheProvider() { return provider37; }
    public final Provider<PriceSourceChain> getPriceSourceChain() { return provider38; }
    public final Provider<MempoolSpotPriceSource> getMempoolSpotSource() { return provider39; }
    /**
     * provider41 also backs marketRepository and memo below and is read by NetworkRefreshWorker.
     */
    public final Provider<ChainDataRepository> getNetworkRepository() { return provider41; }
    public final Provider<BlocksSourceChain> getBlocksChain() { return provider42; }
    public final Provider<MempoolBlockSource> getMempoolBlockSource() { return provider43; }
    public final Provider<FeesSourceChain> getFeesChain() { return provider44; }
    public final Provider<MempoolStatsSourceChain> getStatsChain() { return provider45; }
    public final Provider<HashrateSourceChain> getHashrateChain() { return provider46; }
    public final Provider<NewsSourceChain> getNewsSources() { return provider49; }
    public final Provider<SentimentRepository> getSentimentRepository() { return provider51; }
    public final Provider<OnChainSourceChain> getOnChainSourceChain() { return provider52; }
    /**
     * Two names for provider54; getWidgetPreferencesProvider below returns it as well, and the
     * price and sparkline workers read it.
     */
    public final Provider<WidgetDisplayPrefs> getWidgetDisplayPrefs() { return provider54; }
    public final Provider<WidgetDisplayPrefs> getWidgetDisplayPrefsProvider() { return provider54; }
    public final Provider<SparklineSourceChain> getSparklineChain() { return provider58; }
    public final Provider<MempoolHistorySource2> getMempoolHistorySource2() { return provider59; }
    /**
     * provider61 is also resolved by stackDataSource below and read by StackRefreshWorker.
     */
    public final Provider<StackSyncRepository> getStackDataSource() { return provider61; }
    public final Provider<StackDefinitionStore> getStackDefinitionStore() { return provider62; }
    public final Provider<FailoverAddressSource> getAddressSource() { return provider63; }
    public final Provider<HistoricalPriceRepository> getHistoricalPriceRepo() { return provider64; }
    public final Provider<MempoolHistorySource> getPriceMempoolHistory() { return provider65; }
    public final Provider<CachedStackSnapshotStore> getCachedStackSnapshotStore() { return provider66; }
    public final Provider<Notifier> getNotifier() { return provider68; }
    public final Provider<QuietHoursRepository> getQuietHoursRepository() { return provider69; }
    public final Provider<WatchSettingsStore> getWatchSettingsStore() { return provider70; }
    public final Provider<EmailDispatcher> getEmailDispatcher() { return provider71; }
    public final Provider<EmailVerificationStore> getEmailVerificationStore() { return provider72; }
    public final Provider<AuthRepository> getAuthRepository() { return provider73; }
    public final Provider<Retrofit> getAuthApi() { return provider74; }
    public final Provider<EmailSender> getEmailSender() { return provider75; }
    public final Provider<WalletConnectService> getStackInfoUseCase() { return provider76; }
    public final Provider<ProbeConfig> getProbeConfig() { return provider82; }

    // WidgetEntryPoint
    @Override public final RefreshScheduler refreshScheduler() { return (RefreshScheduler) provider1.get(); }
    @Override public final Provider<WidgetConfigStore> getWidgetConfigRepository() { return provider87; }
    @Override public final Provider<PriceCacheRepository> getPriceCacheRepository() { return provider37; }
    /**
     * provider57 is the same provider that IndexedFactory passes to SparklineRefreshWorker.
     */
    @Override public final Provider<WidgetRefresher> getHistoricalChartCacheRepository() { return provider57; }
    @Override public final Provider<PriceRefresher> getRatioRepository() { return provider33; }

    // UpdaterEntryPoint
    @Override public final ChainDataRepository marketRepository() { return (ChainDataRepository) provider41.get(); }
    @Override public final ChainDataRepository memo() { return (ChainDataRepository) provider41.get(); }
    @Override public final WidgetConfigStore widgetConfigLoader() { return (WidgetConfigStore) provider87.get(); }
    @Override public final StackSyncRepository stackDataSource() { return (StackSyncRepository) provider61.get(); }
    @Override public final WatchSettingsStore watchSettingsStore() { return (WatchSettingsStore) provider70.get(); }
    @Override public final NwcWalletSync getNwcWalletRepo() { return (NwcWalletSync) provider27.get(); }
    /**
     * provider4 is also what IndexedFactory passes to LightningRefreshWorker.
     */
    @Override public final ChainRepository getChainRepo() { return (ChainRepository) provider4.get(); }

    // ComponentEntryPoint
    @Override public final Provider<WidgetConfigStore> getWidgetConfigRepositoryProvider() { return provider87; }
    @Override public final Provider<WidgetDisplayPrefs> getWidgetPreferencesProvider() { return provider54; }
}
