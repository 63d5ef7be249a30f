package space.cairn.data.cache;

import android.content.Context;

import app.cache.ActivityRetainedBuilder;
import app.cache.CacheFactory;
import app.cache.CacheWriter;
import app.cache.ConnectionFactory;
import app.cache.DatabaseProvider;
import app.cache.Dispatcher;
import app.cache.ExecutorCallbackAdapter;
import app.cache.HistoricalPriceDao;
import app.cache.HistoricalPriceRepository;
import app.cache.NewsDatabase;
import app.cache.PrimitiveRegistry;
import app.cache.RetrofitBuilder;
import app.cache.SchemaCallback;
import app.cache.SparklineCacheDao;
import app.cache.ViewTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s4.c_2;

/**
 * Every accessor reads a volatile field without locking, then rechecks it under the lock on this.
 * volatile makes that lock-free read see a fully built instance. All accessors share one lock, so
 * the first creation of one DAO waits on any other creation in progress. If a constructor throws,
 * the field stays null and the next call tries again.
 */
public final class CairnDatabase_Impl extends CairnDatabase {
    /**
     * Field names do not follow the accessor names. Each accessor below names its backing field.
     */
    public volatile HistoricalPriceDao networkCacheDaoInstance;
    public volatile SparklineCacheDao sparklineDaoInstance;
    public volatile CacheWriter onchainCacheDaoInstance;
    public volatile ViewTransformer newsCacheDaoInstance;
    public volatile ActivityRetainedBuilder priceHistoryDaoInstance;
    public volatile ExecutorCallbackAdapter alertRuleDaoInstance;
    public volatile RetrofitBuilder priceCacheDaoInstance;
    public volatile Dispatcher ratioCacheDaoInstance;
    public volatile HistoricalPriceRepository lightningCacheDaoInstance;
    public volatile PrimitiveRegistry chartCacheDaoInstance;
    public volatile NewsDatabase historicalPriceDaoInstance;

    @Override
    public final ActivityRetainedBuilder priceHistoryDao() {
        if (this.priceHistoryDaoInstance != null) {
            return this.priceHistoryDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.priceHistoryDaoInstance == null) {
                    ActivityRetainedBuilder builder = new ActivityRetainedBuilder();
                    builder.applicationComponent = this;
                    new CacheFactory(this, 10);
                    builder.savedStateHolder = new CacheWriter(new DatabaseProvider(this, 9), new ConnectionFactory(this, 6));
                    // The builder is fully set up before it is published, so a lock-free reader
                    // never sees it half built.
                    this.priceHistoryDaoInstance = builder;
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.priceHistoryDaoInstance;
    }

    @Override
    public final SparklineCacheDao sparklineDao() {
        if (this.sparklineDaoInstance != null) {
            return this.sparklineDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.sparklineDaoInstance == null) {
                    this.sparklineDaoInstance = new SparklineCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.sparklineDaoInstance;
    }

    @Override
    public final n4.j_2 d() {
        // Both maps start empty. The eleven table names follow in a fixed order.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new n4.j_2(this, map, map2, "price_cache", "sparkline_cache", "network_cache", "onchain_cache", "ratio_cache", "lightning_cache", "alert_rule", "alert_fire", "historical_price", "chart_cache", "news_cache");
    }

    @Override
    public final c_2 e(n4.c_2 databaseConfiguration) {
        a8.e0_2 openHelper = new a8.e0_2(databaseConfiguration, new SchemaCallback(this), "c2bb6e0bf3d17975c60dc8043de64dfc", "f93032c37fc299379fe3fbb9bad487f6");
        Context context = databaseConfiguration.a;
        String str = databaseConfiguration.b;
        // Context and name are read from databaseConfiguration, and both trailing flags are false.
        s4.a helperConfiguration = new s4.a(context, str, openHelper, false, false);
        return databaseConfiguration.c.f(helperConfiguration);
    }

    @Override
    public final List f(Map map) {
        // Returns a new empty list on every call and ignores the map argument.
        return new ArrayList();
    }

    @Override
    public final Set h() {
        // Returns a new empty set on every call.
        return new HashSet();
    }

    @Override
    public final Map i() {
        // Built anew on every call. All eleven DAO types map to an empty list.
        HashMap map = new HashMap();
        map.put(HistoricalPriceDao.class, Collections.EMPTY_LIST);
        map.put(SparklineCacheDao.class, Collections.EMPTY_LIST);
        map.put(CacheWriter.class, Collections.EMPTY_LIST);
        map.put(ViewTransformer.class, Collections.EMPTY_LIST);
        map.put(ActivityRetainedBuilder.class, Collections.EMPTY_LIST);
        map.put(ExecutorCallbackAdapter.class, Collections.EMPTY_LIST);
        map.put(RetrofitBuilder.class, Collections.EMPTY_LIST);
        map.put(Dispatcher.class, Collections.EMPTY_LIST);
        map.put(HistoricalPriceRepository.class, Collections.EMPTY_LIST);
        map.put(PrimitiveRegistry.class, Collections.EMPTY_LIST);
        map.put(NewsDatabase.class, Collections.EMPTY_LIST);
        return map;
    }

    /**
     * Backed by ratioCacheDaoInstance, not by networkCacheDaoInstance.
     */
    @Override
    public final Dispatcher networkCacheDao() {
        if (this.ratioCacheDaoInstance != null) {
            return this.ratioCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.ratioCacheDaoInstance == null) {
                    this.ratioCacheDaoInstance = new Dispatcher(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.ratioCacheDaoInstance;
    }

    /**
     * Backed by priceCacheDaoInstance. All four builder fields are set before the instance is
     * published.
     */
    @Override
    public final RetrofitBuilder onchainCacheDao() {
        if (this.priceCacheDaoInstance != null) {
            return this.priceCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.priceCacheDaoInstance == null) {
                    RetrofitBuilder builder = new RetrofitBuilder(0);
                    builder.executor = this;
                    builder.baseUrl = new DatabaseProvider(this, 1);
                    builder.velocityVector = new CacheFactory(this, 2);
                    builder.endVelocityVector = new CacheFactory(this, 3);
                    this.priceCacheDaoInstance = builder;
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.priceCacheDaoInstance;
    }

    /**
     * Backed by chartCacheDaoInstance, not by ratioCacheDaoInstance.
     */
    @Override
    public final PrimitiveRegistry ratioCacheDao() {
        if (this.chartCacheDaoInstance != null) {
            return this.chartCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.chartCacheDaoInstance == null) {
                    PrimitiveRegistry instance = new PrimitiveRegistry();
                    instance.database = this;
                    new CacheFactory(this, 4);
                    instance.cacheWriter = new CacheWriter(new DatabaseProvider(this, 2), new ConnectionFactory(this, 0));
                    this.chartCacheDaoInstance = instance;
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.chartCacheDaoInstance;
    }

    @Override
    public final HistoricalPriceRepository lightningCacheDao() {
        if (this.lightningCacheDaoInstance != null) {
            return this.lightningCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.lightningCacheDaoInstance == null) {
                    this.lightningCacheDaoInstance = new HistoricalPriceRepository(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.lightningCacheDaoInstance;
    }

    @Override
    public final ExecutorCallbackAdapter alertRuleDao() {
        if (this.alertRuleDaoInstance != null) {
            return this.alertRuleDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.alertRuleDaoInstance == null) {
                    this.alertRuleDaoInstance = new ExecutorCallbackAdapter(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.alertRuleDaoInstance;
    }

    /**
     * Backed by onchainCacheDaoInstance.
     */
    @Override
    public final CacheWriter alertFireDao() {
        if (this.onchainCacheDaoInstance != null) {
            return this.onchainCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.onchainCacheDaoInstance == null) {
                    this.onchainCacheDaoInstance = new CacheWriter(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.onchainCacheDaoInstance;
    }

    /**
     * Backed by historicalPriceDaoInstance, not by chartCacheDaoInstance.
     */
    @Override
    public final NewsDatabase chartCacheDao() {
        if (this.historicalPriceDaoInstance != null) {
            return this.historicalPriceDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.historicalPriceDaoInstance == null) {
                    this.historicalPriceDaoInstance = new NewsDatabase(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.historicalPriceDaoInstance;
    }

    @Override
    public final ViewTransformer newsCacheDao() {
        if (this.newsCacheDaoInstance != null) {
            return this.newsCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.newsCacheDaoInstance == null) {
                    this.newsCacheDaoInstance = new ViewTransformer(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.newsCacheDaoInstance;
    }

    /**
     * Backed by networkCacheDaoInstance, not by historicalPriceDaoInstance.
     */
    @Override
    public final HistoricalPriceDao historicalPriceDao() {
        if (this.networkCacheDaoInstance != null) {
            return this.networkCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.networkCacheDaoInstance == null) {
                    this.networkCacheDaoInstance = new HistoricalPriceDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.networkCacheDaoInstance;
    }
}
