/*
 * The concrete Room database. createOpenHelper builds the SQLite open helper from the
 * DatabaseConfiguration with SchemaCallback as its callback, and onOpened stores the open database
 * and starts invalidation tracking. createInvalidationTracker names the eleven tables whose
 * changes are watched. Each DAO accessor builds its DAO lazily on first use under a lock on this
 * database and caches it in a volatile field, so later calls share one instance. clearAllTables
 * empties every table CacheTable lists in one transaction. Auto migrations, their specs and type
 * converters are all declared empty.
 */
package space.cairn.data.cache;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
import app.cache.CacheTable;
import app.cache.SchemaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CairnDatabase_Impl extends CairnDatabase {
    /**
     * Each field caches one DAO and is null until its accessor first runs. volatile makes an
     * instance assigned under the lock visible to readers on the unlocked fast path. Field names
     * do not always match their types: networkCacheDaoInstance holds AlertFireDao and
     * chainDataDaoInstance holds NetworkCacheDao.
     */
    public volatile LightningCacheDao lightningCacheDaoInstance;
    public volatile SparklineCacheDao sparklineDaoInstance;
    public volatile AlertFireDao networkCacheDaoInstance;
    public volatile AlertRuleDao alertRuleDaoInstance;
    public volatile RatioCacheDao ratioCacheDaoInstance;
    public volatile PriceCacheDao priceCacheDaoInstance;
    public volatile NetworkCacheDao chainDataDaoInstance;
    public volatile OnChainCacheDao onchainCacheDaoInstance;
    public volatile ChartCacheDao chartCacheDaoInstance;
    public volatile NewsCacheDao newsCacheDaoInstance;
    public volatile HistoricalPriceDao historicalPriceDaoInstance;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are mapped onto the tracked tables.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // Only these eleven names are watched for changes, and a table missing from this list gets
        // no invalidation notices.
        return new InvalidationTracker(this, map, map2, "price_cache", "sparkline_cache", "network_cache", "onchain_cache", "ratio_cache", "lightning_cache", "alert_rule", "alert_fire_entries", "historical_price", "chart_cache", "news_cache");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two strings are schema hashes that Room compares with those stored in the database
        // file to decide whether the on-disk schema matches.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new SchemaCallback(this), "c2bb6e0bf3d17975c60dc8043de64dfc", "f93032c37fc299379fe3fbb9bad487f6");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, str, openHelper, false, false);
        // The configured factory builds the helper from the context, name and open helper rather
        // than a fixed class.
        return databaseConfiguration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Called by SchemaCallback once the file is open: keeps the open database and starts the
     * invalidation tracker on it.
     */
    public final void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Room rejects calls from the main thread here unless main-thread queries were allowed in
        // the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All deletes share one transaction. If any execSQL throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls back every delete.
        beginTransaction();
        try {
            // Rows are deleted and the tables remain, in CacheTable.values() order. Backticks
            // quote each name, so a name of alert_rule would give DELETE FROM `alert_rule`. An
            // empty enum commits an empty transaction.
            for (CacheTable table : CacheTable.values()) {
                db.execSQL("DELETE FROM `" + table.getTableName() + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // Returns a new empty list whatever map is passed, so no auto migrations run.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // All eleven DAO classes map to an empty list, so none of them needs a type converter.
        HashMap map = new HashMap();
        map.put(LightningCacheDao.class, Collections.EMPTY_LIST);
        map.put(SparklineCacheDao.class, Collections.EMPTY_LIST);
        map.put(AlertFireDao.class, Collections.EMPTY_LIST);
        map.put(AlertRuleDao.class, Collections.EMPTY_LIST);
        map.put(RatioCacheDao.class, Collections.EMPTY_LIST);
        map.put(PriceCacheDao.class, Collections.EMPTY_LIST);
        map.put(NetworkCacheDao.class, Collections.EMPTY_LIST);
        map.put(OnChainCacheDao.class, Collections.EMPTY_LIST);
        map.put(ChartCacheDao.class, Collections.EMPTY_LIST);
        map.put(NewsCacheDao.class, Collections.EMPTY_LIST);
        map.put(HistoricalPriceDao.class, Collections.EMPTY_LIST);
        return map;
    }

    /**
     * Returns the one shared LightningCacheDao despite the accessor's name.
     */
    @Override
    public final LightningCacheDao priceHistoryDao() {
        // The fast path reads the volatile field without locking, so after creation no call takes
        // the lock.
        if (this.lightningCacheDaoInstance != null) {
            return this.lightningCacheDaoInstance;
        }
        // All eleven accessors lock on this same object, so first-time creation of different DAOs
        // runs one at a time.
        synchronized (this) {
            try {
                // A second null check is needed inside the lock. If two threads both saw null, the
                // first creates the DAO, and the second, once it gets the lock, finds the field
                // set and builds nothing.
                if (this.lightningCacheDaoInstance == null) {
                    // Each DAO is given this database to run its queries.
                    this.lightningCacheDaoInstance = new LightningCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.lightningCacheDaoInstance;
    }

    /**
     * The same double-checked creation, returning one shared SparklineCacheDao.
     */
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

    /**
     * networkCacheDao returns AlertFireDao, created and cached the same way in
     * networkCacheDaoInstance.
     */
    @Override
    public final AlertFireDao networkCacheDao() {
        if (this.networkCacheDaoInstance != null) {
            return this.networkCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.networkCacheDaoInstance == null) {
                    this.networkCacheDaoInstance = new AlertFireDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.networkCacheDaoInstance;
    }

    /**
     * onchainCacheDao returns AlertRuleDao, cached in alertRuleDaoInstance.
     */
    @Override
    public final AlertRuleDao onchainCacheDao() {
        if (this.alertRuleDaoInstance != null) {
            return this.alertRuleDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.alertRuleDaoInstance == null) {
                    this.alertRuleDaoInstance = new AlertRuleDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.alertRuleDaoInstance;
    }

    /**
     * macroIndicatorDao returns RatioCacheDao, cached in ratioCacheDaoInstance.
     */
    @Override
    public final RatioCacheDao macroIndicatorDao() {
        if (this.ratioCacheDaoInstance != null) {
            return this.ratioCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.ratioCacheDaoInstance == null) {
                    this.ratioCacheDaoInstance = new RatioCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.ratioCacheDaoInstance;
    }

    /**
     * Lazily creates and shares one PriceCacheDao.
     */
    @Override
    public final PriceCacheDao priceCacheDao() {
        if (this.priceCacheDaoInstance != null) {
            return this.priceCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.priceCacheDaoInstance == null) {
                    this.priceCacheDaoInstance = new PriceCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.priceCacheDaoInstance;
    }

    /**
     * chainDataDao returns NetworkCacheDao, cached in chainDataDaoInstance.
     */
    @Override
    public final NetworkCacheDao chainDataDao() {
        if (this.chainDataDaoInstance != null) {
            return this.chainDataDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.chainDataDaoInstance == null) {
                    this.chainDataDaoInstance = new NetworkCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.chainDataDaoInstance;
    }

    /**
     * sentimentDao returns OnChainCacheDao, cached in onchainCacheDaoInstance.
     */
    @Override
    public final OnChainCacheDao sentimentDao() {
        if (this.onchainCacheDaoInstance != null) {
            return this.onchainCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.onchainCacheDaoInstance == null) {
                    this.onchainCacheDaoInstance = new OnChainCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.onchainCacheDaoInstance;
    }

    /**
     * onchainHistoryDao returns ChartCacheDao, cached in chartCacheDaoInstance.
     */
    @Override
    public final ChartCacheDao onchainHistoryDao() {
        if (this.chartCacheDaoInstance != null) {
            return this.chartCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.chartCacheDaoInstance == null) {
                    this.chartCacheDaoInstance = new ChartCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.chartCacheDaoInstance;
    }

    /**
     * newsDao returns one shared NewsCacheDao, created on first call.
     */
    @Override
    public final NewsCacheDao newsDao() {
        if (this.newsCacheDaoInstance != null) {
            return this.newsCacheDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.newsCacheDaoInstance == null) {
                    this.newsCacheDaoInstance = new NewsCacheDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.newsCacheDaoInstance;
    }

    /**
     * historicalPriceDao returns one shared HistoricalPriceDao, built under the same lock.
     */
    @Override
    public final HistoricalPriceDao historicalPriceDao() {
        if (this.historicalPriceDaoInstance != null) {
            return this.historicalPriceDaoInstance;
        }
        synchronized (this) {
            try {
                if (this.historicalPriceDaoInstance == null) {
                    this.historicalPriceDaoInstance = new HistoricalPriceDao(this);
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        return this.historicalPriceDaoInstance;
    }
}
