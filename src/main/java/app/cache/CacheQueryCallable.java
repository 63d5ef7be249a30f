/*
 * Runs one Room database operation chosen by the integer code passed at construction, so the work
 * can be handed to an executor or coroutine runner as a plain Callable. Write codes (0–4, 6, 7, 9,
 * 11, 13, 15, 17, 19) run an insert, upsert or delete inside a transaction. They return Unit,
 * except code 0, which returns the new row id. Read codes (5, 8, 10, 12, 14, 16, 18, 20) run the
 * RoomSQLiteQuery held in argument and map the first row into a cache entry, or return null when
 * there is no row. The classes of target and argument must match the code, or the casts throw
 * ClassCastException.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class CacheQueryCallable implements Callable {

    /**
     * Selects the branch in call() and finalize(). call() handles 0 through 20 and throws
     * IllegalArgumentException for anything else, including 21, which only finalize() acts on.
     */
    public final int type;

    /**
     * The DAO whose database, adapters and shared statements the chosen branch uses. Its class is
     * fixed by type, for example AlertFireDao for 0 and 1 and PriceCacheDao for 15 and 16.
     */
    public final Object target;

    /**
     * Per-operation input: an entity for inserts and upserts, a String key for the deletes in
     * codes 1 and 3, an ArrayList of rows for code 6, or a RoomSQLiteQuery for reads. Read
     * branches release the query once they are done, so an instance holding a query should be
     * called at most once.
     */
    public final Object argument;

    public CacheQueryCallable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                // Inserts one alert-fire row and returns its generated id from executeInsert,
                // boxed as Long. The inner finally hands the statement back to the adapter even
                // when bind or insert throws. The exception then skips setTransactionSuccessful,
                // so endTransaction rolls the insert back.
                AlertFireDao dao = (AlertFireDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                Long id;
                try {
                    CacheInsertAdapter adapter = dao.insertAdapter;
                    AlertFireEntry row = (AlertFireEntry) argument;
                    SupportSQLiteStatement statement = adapter.acquire();
                    long insert;
                    try {
                        adapter.bind(statement, row);
                        insert = statement.executeInsert();
                    } finally {
                        adapter.release(statement);
                    }
                    // Assigned only after the statement is released, so the id is returned only
                    // for an insert that reached the commit path.
                    id = insert;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return id;
            }
            case 1: {
                // Deletes alert-fire rows whose key matches the String argument, bound as
                // parameter 1. The statement is acquired and bound before the transaction opens.
                // It is released in the outer finally, after endTransaction, on both success and
                // failure. The affected row count is discarded, and Unit is returned.
                AlertFireDao dao = (AlertFireDao) this.target;
                SharedSQLiteStatement deleteStatement = dao.deleteStatement;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindString(1, (String) argument);
                try {
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Inserts one alert rule through the DAO's insert adapter inside a transaction. If
                // the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the insert back.
                AlertRuleDao dao = (AlertRuleDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    dao.insertAdapter.insert((AlertRuleEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Same steps as code 1, applied to the alert-rule DAO's delete statement: the key
                // is bound as parameter 1, the delete runs in a transaction, and the statement is
                // released afterwards.
                AlertRuleDao dao = (AlertRuleDao) this.target;
                SharedSQLiteStatement deleteStatement = dao.deleteStatement;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindString(1, (String) argument);
                try {
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteStatement.release(statement);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Upserts a chart cache entry. Room's EntityUpsertionAdapter tries an insert and,
                // if it hits a unique-key conflict, updates the existing row instead, so writing
                // the same key twice leaves one row.
                ChartCacheDao dao = (ChartCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((ChartCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Reads one chart cache entry. DBUtil.query is called with maybeCopy false, so the
                // live cursor is used directly. Each column index is looked up by name, and
                // getColumnIndexOrThrow throws if the query's result does not include that column.
                CairnDatabase_Impl __db = (CairnDatabase_Impl) ((ChartCacheDao) this.target).database;
                RoomSQLiteQuery statement2 = (RoomSQLiteQuery) argument;
                Cursor query = DBUtil.query(__db, statement2, false);
                ChartCacheEntry chartCacheEntry;
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "key");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "json");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "fetchedAtEpochMs");
                    // Only the first row is used; any further rows are ignored, and an empty
                    // result yields null.
                    if (query.moveToFirst()) {
                        String key = query.getString(columnIndexOrThrow);
                        String json = query.getString(columnIndexOrThrow2);
                        long fetchedAt = query.getLong(columnIndexOrThrow3);
                        // The constructor takes the timestamp first, then key and json, which is
                        // not the order of the columns. Keep this argument order if the entry
                        // class changes.
                        chartCacheEntry = new ChartCacheEntry(fetchedAt, key, json);
                    } else {
                        chartCacheEntry = null;
                    }
                } finally {
                    // Runs on success and failure alike. It closes the cursor and then releases
                    // the query so the RoomSQLiteQuery can be reused; argument must not be used
                    // again after this.
                    query.close();
                    statement2.release();
                }
                return chartCacheEntry;
            }
            case 6: {
                // Inserts every element of the ArrayList in one transaction, reusing a single
                // acquired statement for all rows. For a list of 3 rows, the statement is bound
                // and executeInsert runs 3 times, followed by one commit. If any row throws,
                // setTransactionSuccessful is never reached, so the whole batch is rolled back,
                // including rows inserted earlier. An empty list commits an empty transaction.
                HistoricalPriceDao repository = (HistoricalPriceDao) this.target;
                RoomDatabase __db2 = (CairnDatabase_Impl) repository.database;
                __db2.beginTransaction();
                try {
                    CacheInsertAdapter adapter = repository.insertAdapter;
                    ArrayList batch = (ArrayList) argument;
                    SupportSQLiteStatement stmt = adapter.acquire();
                    try {
                        int size = batch.size();
                        int i = 0;
                        // Iterates by index over a size captured once. i is advanced before the
                        // bind, so an exception leaves i one past the failing row.
                        while (i < size) {
                            Object row = batch.get(i);
                            i++;
                            adapter.bind(stmt, row);
                            stmt.executeInsert();
                        }
                    } finally {
                        adapter.release(stmt);
                    }
                    __db2.setTransactionSuccessful();
                } finally {
                    __db2.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // Upserts a lightning-network cache entry through the DAO's upsertion adapter
                // inside a transaction. A failure rolls it back.
                LightningCacheDao dao = (LightningCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((LightningCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Reads one lightning cache entry. Only torNodeShare is checked with isNull and
                // may come back as null; the other columns are read as primitives.
                CairnDatabase_Impl __db3 = (CairnDatabase_Impl) ((LightningCacheDao) this.target).database;
                RoomSQLiteQuery statement3 = (RoomSQLiteQuery) argument;
                Cursor query2 = DBUtil.query(__db3, statement3, false);
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "key");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "capacityBtc");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "channels");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "nodes");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "torNodeShare");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "fetchedAtEpochMs");
                    LightningCacheEntry lightningCacheEntry = null;
                    if (query2.moveToFirst()) {
                        lightningCacheEntry = new LightningCacheEntry(query2.getString(columnIndexOrThrow4), query2.getDouble(columnIndexOrThrow5), query2.getLong(columnIndexOrThrow6), query2.getLong(columnIndexOrThrow7), query2.isNull(columnIndexOrThrow8) ? null : Double.valueOf(query2.getDouble(columnIndexOrThrow8)), query2.getLong(columnIndexOrThrow9));
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed and the query released before the caller gets the entry.
                    return lightningCacheEntry;
                } finally {
                    query2.close();
                    statement3.release();
                }
            }
            // In type 9, target is the network cache DAO.
            case 9: {
                // Upserts one network cache entry inside a transaction, with the same
                // commit-or-rollback rule as the other upsert branches.
                NetworkCacheDao dao = (NetworkCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((NetworkCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Reads one network cache entry. Apart from key, all fourteen columns (block, fee
                // and mempool fields) are nullable and are boxed, so a row that holds only fee
                // data keeps its block fields null.
                CairnDatabase_Impl __db4 = (CairnDatabase_Impl) ((NetworkCacheDao) this.target).database;
                RoomSQLiteQuery statement4 = (RoomSQLiteQuery) argument;
                Cursor query3 = DBUtil.query(__db4, statement4, false);
                try {
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query3, "key");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query3, "blockHeight");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query3, "blockHash");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query3, "blockTimestampEpochSec");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query3, "blockFetchedAtEpochMs");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query3, "fastSatVb");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query3, "halfHourSatVb");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query3, "hourSatVb");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query3, "economySatVb");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query3, "minimumSatVb");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query3, "feesFetchedAtEpochMs");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query3, "mempoolSizeVMB");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query3, "mempoolTxCount");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query3, "mempoolTotalFeeBtc");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query3, "mempoolFetchedAtEpochMs");
                    NetworkCacheEntry networkCacheEntry = null;
                    if (query3.moveToFirst()) {
                        // The isNull checks are needed because the primitive getters cannot
                        // represent SQL NULL. Constructor arguments follow the column-lookup order
                        // above, so a new column must be added in the same position in both
                        // places.
                        networkCacheEntry = new NetworkCacheEntry(query3.getString(columnIndexOrThrow10), query3.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow11)), query3.isNull(columnIndexOrThrow12) ? null : query3.getString(columnIndexOrThrow12), query3.isNull(columnIndexOrThrow13) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow13)), query3.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow14)), query3.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow15)), query3.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow16)), query3.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow17)), query3.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow18)), query3.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow19)), query3.isNull(columnIndexOrThrow20) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow20)), query3.isNull(columnIndexOrThrow21) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow21)), query3.isNull(columnIndexOrThrow22) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow22)), query3.isNull(columnIndexOrThrow23) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow23)), query3.isNull(columnIndexOrThrow24) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow24)));
                    }
                    return networkCacheEntry;
                } finally {
                    query3.close();
                    statement4.release();
                }
            }
            case 11: {
                // Upserts one news cache entry inside a transaction.
                NewsCacheDao dao = (NewsCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((NewsCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                // Reads one news cache entry with the same shape as code 5: key, json and
                // fetchedAtEpochMs. The constructor again takes the timestamp first.
                CairnDatabase_Impl __db5 = (CairnDatabase_Impl) ((NewsCacheDao) this.target).database;
                RoomSQLiteQuery statement5 = (RoomSQLiteQuery) argument;
                Cursor query4 = DBUtil.query(__db5, statement5, false);
                NewsCacheEntry newsCacheEntry;
                try {
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query4, "key");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query4, "json");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query4, "fetchedAtEpochMs");
                    if (query4.moveToFirst()) {
                        String key = query4.getString(columnIndexOrThrow25);
                        String json = query4.getString(columnIndexOrThrow26);
                        long fetchedAt = query4.getLong(columnIndexOrThrow27);
                        newsCacheEntry = new NewsCacheEntry(fetchedAt, key, json);
                    } else {
                        newsCacheEntry = null;
                    }
                } finally {
                    query4.close();
                    statement5.release();
                }
                return newsCacheEntry;
            }
            // In type 13, target is the on-chain cache DAO.
            case 13: {
                // Upserts one on-chain metrics entry inside a transaction.
                OnChainCacheDao dao = (OnChainCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((OnChainCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // Reads one on-chain cache entry. The ten metric columns between key and
                // fetchedAtEpochMs are each nullable Doubles, so a missing metric stays null
                // instead of reading as a number. The key and the timestamp are read without null
                // checks.
                CairnDatabase_Impl __db6 = (CairnDatabase_Impl) ((OnChainCacheDao) this.target).database;
                RoomSQLiteQuery statement6 = (RoomSQLiteQuery) argument;
                Cursor query5 = DBUtil.query(__db6, statement6, false);
                try {
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query5, "key");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query5, "mvrvZ");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query5, "nupl");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query5, "ma200wDistance");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query5, "mayerMultiple");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query5, "hashRibbon");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query5, "sopr");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query5, "reserveRisk");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query5, "realisedPriceUsd");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query5, "puellMultiple");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query5, "rhodlRatio");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query5, "fetchedAtEpochMs");
                    OnChainCacheEntry onChainCacheEntry = null;
                    if (query5.moveToFirst()) {
                        onChainCacheEntry = new OnChainCacheEntry(query5.getString(columnIndexOrThrow28), query5.isNull(columnIndexOrThrow29) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow29)), query5.isNull(columnIndexOrThrow30) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow30)), query5.isNull(columnIndexOrThrow31) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow31)), query5.isNull(columnIndexOrThrow32) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow32)), query5.isNull(columnIndexOrThrow33) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow33)), query5.isNull(columnIndexOrThrow34) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow34)), query5.isNull(columnIndexOrThrow35) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow35)), query5.isNull(columnIndexOrThrow36) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow36)), query5.isNull(columnIndexOrThrow37) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow37)), query5.isNull(columnIndexOrThrow38) ? null : Double.valueOf(query5.getDouble(columnIndexOrThrow38)), query5.getLong(columnIndexOrThrow39));
                    }
                    return onChainCacheEntry;
                } finally {
                    query5.close();
                    statement6.release();
                }
            }
            case 15: {
                // Upserts one price cache entry inside a transaction.
                PriceCacheDao dao = (PriceCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((PriceCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                // Reads one price entry, located through the fiatCode column. Amount, 24-hour
                // change and timestamp are read as primitives with no null checks, so none of them
                // can come back as null.
                CairnDatabase_Impl __db7 = (CairnDatabase_Impl) ((PriceCacheDao) this.target).database;
                RoomSQLiteQuery statement7 = (RoomSQLiteQuery) argument;
                Cursor query6 = DBUtil.query(__db7, statement7, false);
                try {
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query6, "fiatCode");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query6, "amount");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query6, "change24hPercent");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query6, "fetchedAtEpochMs");
                    // Uses a conditional expression instead of if/else; moveToFirst being false
                    // gives null, the same empty-result rule as the other reads.
                    PriceCacheEntry priceCacheEntry = query6.moveToFirst() ? new PriceCacheEntry(query6.getString(columnIndexOrThrow40), query6.getDouble(columnIndexOrThrow41), query6.getDouble(columnIndexOrThrow42), query6.getLong(columnIndexOrThrow43)) : null;
                    return priceCacheEntry;
                } finally {
                    query6.close();
                    statement7.release();
                }
            }
            case 17: {
                // Upserts one ratio cache entry inside a transaction.
                RatioCacheDao dao = (RatioCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((RatioCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                // Reads one ratio entry that holds three independent value/timestamp pairs (gold,
                // SPY, M2). Each column is checked separately, so one pair can be filled while the
                // others stay null.
                CairnDatabase_Impl __db8 = (CairnDatabase_Impl) ((RatioCacheDao) this.target).database;
                RoomSQLiteQuery statement8 = (RoomSQLiteQuery) argument;
                Cursor query7 = DBUtil.query(__db8, statement8, false);
                try {
                    int keyIdx = CursorUtil.getColumnIndexOrThrow(query7, "key");
                    int goldIdx = CursorUtil.getColumnIndexOrThrow(query7, "goldUsdPerOz");
                    int goldEpochIdx = CursorUtil.getColumnIndexOrThrow(query7, "goldFetchedAtEpochMs");
                    int spyIdx = CursorUtil.getColumnIndexOrThrow(query7, "spyUsd");
                    int spyEpochIdx = CursorUtil.getColumnIndexOrThrow(query7, "spyFetchedAtEpochMs");
                    int m2Idx = CursorUtil.getColumnIndexOrThrow(query7, "m2UsdBillions");
                    int m2EpochIdx = CursorUtil.getColumnIndexOrThrow(query7, "m2FetchedAtEpochMs");
                    RatioCacheEntry ratioCacheEntry = query7.moveToFirst() ? new RatioCacheEntry(query7.getString(keyIdx), query7.isNull(goldIdx) ? null : Double.valueOf(query7.getDouble(goldIdx)), query7.isNull(goldEpochIdx) ? null : Long.valueOf(query7.getLong(goldEpochIdx)), query7.isNull(spyIdx) ? null : Double.valueOf(query7.getDouble(spyIdx)), query7.isNull(spyEpochIdx) ? null : Long.valueOf(query7.getLong(spyEpochIdx)), query7.isNull(m2Idx) ? null : Double.valueOf(query7.getDouble(m2Idx)), query7.isNull(m2EpochIdx) ? null : Long.valueOf(query7.getLong(m2EpochIdx))) : null;
                    return ratioCacheEntry;
                } finally {
                    query7.close();
                    statement8.release();
                }
            }
            case 19: {
                // Upserts one sparkline cache entry inside a transaction.
                SparklineCacheDao dao = (SparklineCacheDao) this.target;
                RoomDatabase db = (CairnDatabase_Impl) dao.database;
                db.beginTransaction();
                try {
                    ((EntityUpsertionAdapter) dao.upsertAdapter).upsert((SparklineCacheEntry) argument);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                // Reads one sparkline entry made of fiatCode, windowCode, the points JSON string
                // and a timestamp. The two code columns are passed to the constructor in column
                // order.
                CairnDatabase_Impl __db9 = (CairnDatabase_Impl) ((SparklineCacheDao) this.target).database;
                RoomSQLiteQuery statement9 = (RoomSQLiteQuery) argument;
                Cursor query8 = DBUtil.query(__db9, statement9, false);
                try {
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query8, "fiatCode");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query8, "windowCode");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query8, "pointsJson");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query8, "fetchedAtEpochMs");
                    SparklineCacheEntry sparklineCacheEntry = query8.moveToFirst() ? new SparklineCacheEntry(query8.getString(columnIndexOrThrow44), query8.getString(columnIndexOrThrow45), query8.getString(columnIndexOrThrow46), query8.getLong(columnIndexOrThrow47)) : null;
                    return sparklineCacheEntry;
                } finally {
                    query8.close();
                    statement9.release();
                }
            }
            default:
                // Reached for any code outside 0–20. The message includes the code, so an
                // unhandled code is reported when call() runs, not at construction.
                throw new IllegalArgumentException("Unknown cache query type " + this.type);
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.type) {
            case 21:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
