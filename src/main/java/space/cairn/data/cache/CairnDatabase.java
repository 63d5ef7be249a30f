/*
 * The Room database base class, declaring eleven abstract accessors that each return one DAO from
 * app.cache; CairnDatabase_Impl supplies them. Accessor names do not follow their return types.
 * For example, priceHistoryDao returns LightningCacheDao and networkCacheDao returns AlertFireDao,
 * so go by the return type when picking one.
 */
package space.cairn.data.cache;

import androidx.room.RoomDatabase;

import app.cache.AlertFireDao;
import app.cache.AlertRuleDao;
import app.cache.ChartCacheDao;
import app.cache.HistoricalPriceDao;
import app.cache.LightningCacheDao;
import app.cache.NetworkCacheDao;
import app.cache.NewsCacheDao;
import app.cache.OnChainCacheDao;
import app.cache.PriceCacheDao;
import app.cache.RatioCacheDao;
import app.cache.SparklineCacheDao;

public abstract class CairnDatabase extends RoomDatabase {
    public abstract LightningCacheDao priceHistoryDao();

    public abstract SparklineCacheDao sparklineDao();

    public abstract AlertFireDao networkCacheDao();

    public abstract AlertRuleDao onchainCacheDao();

    public abstract RatioCacheDao macroIndicatorDao();

    public abstract PriceCacheDao priceCacheDao();

    public abstract NetworkCacheDao chainDataDao();

    public abstract OnChainCacheDao sentimentDao();

    public abstract ChartCacheDao onchainHistoryDao();

    public abstract NewsCacheDao newsDao();

    public abstract HistoricalPriceDao historicalPriceDao();
}
