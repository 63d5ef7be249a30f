package space.cairn.data.cache;

import app.cache.ActivityRetainedBuilder;
import app.cache.Dispatcher;
import app.cache.DatabaseCompanion;
import app.cache.HistoricalPriceDao;
import app.cache.HistoricalPriceRepository;
import app.cache.NewsDatabase;
import app.cache.PrimitiveRegistry;
import app.cache.RetrofitBuilder;
import app.cache.SparklineCacheDao;
import app.cache.ExecutorCallbackAdapter;
import app.cache.CacheWriter;
import app.cache.ViewTransformer;

import n4.o_2;

/**
 * CairnDatabase_Impl creates each DAO on first request and returns that same instance afterwards.
 * Accessor names do not always match the returned type, so go by the type.
 */
public abstract class CairnDatabase extends o_2 {
    public static final DatabaseCompanion Companion = new DatabaseCompanion();

    public abstract ActivityRetainedBuilder priceHistoryDao();

    public abstract SparklineCacheDao sparklineDao();

    public abstract Dispatcher networkCacheDao();

    public abstract RetrofitBuilder onchainCacheDao();

    public abstract PrimitiveRegistry ratioCacheDao();

    public abstract HistoricalPriceRepository lightningCacheDao();

    public abstract ExecutorCallbackAdapter alertRuleDao();

    public abstract CacheWriter alertFireDao();

    public abstract NewsDatabase chartCacheDao();

    public abstract ViewTransformer newsCacheDao();

    public abstract HistoricalPriceDao historicalPriceDao();
}
