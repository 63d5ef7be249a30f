package app.cache

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * The tables of `cairn.db`. Column names are the entity property names, as the query callables
 * read them; the first word of each column definition is its name. [values] lists an entity's
 * column values in the same order.
 */
enum class CacheTable(
    val tableName: String,
    columns: String,
    /** Primary key columns; empty when the first column is an autoincrement id. */
    val keys: List<String>,
    val values: (Any) -> List<Any?>,
) {
    PRICE("price_cache", "fiatCode TEXT NOT NULL, amount REAL NOT NULL, change24hPercent REAL NOT NULL, " +
        "fetchedAtEpochMs INTEGER NOT NULL", listOf("fiatCode"),
        { with(it as PriceCacheEntry) { listOf(fiatCode, amount, change24hPercent, fetchedAtEpochMs) } }),
    SPARKLINE("sparkline_cache", "fiatCode TEXT NOT NULL, windowCode TEXT NOT NULL, pointsJson TEXT NOT NULL, " +
        "fetchedAtEpochMs INTEGER NOT NULL", listOf("fiatCode", "windowCode"),
        { with(it as SparklineCacheEntry) { listOf(fiatCode, windowCode, pointsJson, fetchedAtEpochMs) } }),
    NETWORK("network_cache", "key TEXT NOT NULL, blockHeight INTEGER, blockHash TEXT, blockTimestampEpochSec INTEGER, " +
        "blockFetchedAtEpochMs INTEGER, fastSatVb INTEGER, halfHourSatVb INTEGER, hourSatVb INTEGER, " +
        "economySatVb INTEGER, minimumSatVb INTEGER, feesFetchedAtEpochMs INTEGER, mempoolSizeVMB REAL, " +
        "mempoolTxCount INTEGER, mempoolTotalFeeBtc REAL, mempoolFetchedAtEpochMs INTEGER", listOf("key"),
        {
            with(it as NetworkCacheEntry) {
                listOf(key, blockHeight, blockHash, blockTimestampEpochSec, blockFetchedAtEpochMs, fastSatVb,
                    halfHourSatVb, hourSatVb, economySatVb, minimumSatVb, feesFetchedAtEpochMs, mempoolSizeVMB,
                    mempoolTxCount, mempoolTotalFeeBtc, mempoolFetchedAtEpochMs)
            }
        }),
    ONCHAIN("onchain_cache", "key TEXT NOT NULL, mvrvZ REAL, nupl REAL, ma200wDistance REAL, mayerMultiple REAL, " +
        "hashRibbon REAL, sopr REAL, reserveRisk REAL, realisedPriceUsd REAL, puellMultiple REAL, rhodlRatio REAL, " +
        "fetchedAtEpochMs INTEGER NOT NULL", listOf("key"),
        {
            with(it as OnChainCacheEntry) {
                listOf(key, mvrvZ, nupl, ma200wDistance, mayerMultiple, hashRibbon, sopr, reserveRisk,
                    realisedPriceUsd, puellMultiple, rhodlRatio, fetchedAtEpochMs)
            }
        }),
    RATIO("ratio_cache", "key TEXT NOT NULL, goldUsdPerOz REAL, goldFetchedAtEpochMs INTEGER, spyUsd REAL, " +
        "spyFetchedAtEpochMs INTEGER, m2UsdBillions REAL, m2FetchedAtEpochMs INTEGER", listOf("key"),
        {
            with(it as RatioCacheEntry) {
                listOf(key, goldUsdPerOz, goldFetchedAtEpochMs, spyUsd, spyFetchedAtEpochMs, m2UsdBillions,
                    m2FetchedAtEpochMs)
            }
        }),
    LIGHTNING("lightning_cache", "key TEXT NOT NULL, capacityBtc REAL NOT NULL, channels INTEGER NOT NULL, " +
        "nodes INTEGER NOT NULL, torNodeShare REAL, fetchedAtEpochMs INTEGER NOT NULL", listOf("key"),
        { with(it as LightningCacheEntry) { listOf(key, capacityBtc, channels, nodes, torNodeShare, fetchedAtEpochMs) } }),
    ALERT_RULE("alert_rule", "id TEXT NOT NULL, category TEXT NOT NULL, label TEXT NOT NULL, enabled INTEGER NOT NULL, " +
        "isCritical INTEGER NOT NULL, ruleJson TEXT NOT NULL, createdAtEpochMs INTEGER NOT NULL", listOf("id"),
        { with(it as AlertRuleEntry) { listOf(id, category, label, enabled, isCritical, ruleJson, createdAtEpochMs) } }),
    ALERT_FIRE("alert_fire_entries", "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ruleId TEXT NOT NULL, " +
        "direction TEXT NOT NULL, observedValue TEXT NOT NULL, context TEXT, priority TEXT NOT NULL, " +
        "firedAtEpochMs INTEGER NOT NULL", emptyList(),
        { with(it as AlertFireEntry) { listOf(id, ruleId, direction, observedValue, context, priority, firedAtEpochMs) } }),
    HISTORICAL_PRICE("historical_price", "fiatCode TEXT NOT NULL, dayEpochSec INTEGER NOT NULL, " +
        "fiatPerBtc REAL NOT NULL", listOf("fiatCode", "dayEpochSec"),
        { with(it as HistoricalPriceEntry) { listOf(fiatCode, dayEpochSec, fiatPerBtc) } }),
    CHART("chart_cache", "key TEXT NOT NULL, json TEXT NOT NULL, fetchedAtEpochMs INTEGER NOT NULL", listOf("key"),
        { with(it as ChartCacheEntry) { listOf(key, json, fetchedAtEpochMs) } }),
    NEWS("news_cache", "key TEXT NOT NULL, json TEXT NOT NULL, fetchedAtEpochMs INTEGER NOT NULL", listOf("key"),
        { with(it as NewsCacheEntry) { listOf(key, json, fetchedAtEpochMs) } });

    private val columnDefs = columns.split(", ")
    private val names = columnDefs.map { it.substringBefore(' ') }

    val createSql: String
        get() = "CREATE TABLE IF NOT EXISTS `$tableName` (" + columnDefs.joinToString(", ") +
            (if (keys.isEmpty()) "" else ", PRIMARY KEY(" + keys.joinToString(", ") + ")") + ")"

    /** An autoincrement id of 0 is inserted as NULL, so SQLite assigns the next one. */
    fun insertSql(replace: Boolean): String =
        "INSERT OR ${if (replace) "REPLACE" else "ABORT"} INTO `$tableName` (${names.joinToString(", ")}) VALUES (" +
            names.indices.joinToString(", ") { if (it == 0 && keys.isEmpty()) "nullif(?, 0)" else "?" } + ")"

    fun updateSql(): String = "UPDATE OR ABORT `$tableName` SET " + names.joinToString(", ") { "$it = ?" } +
        " WHERE " + keys.joinToString(" AND ") { "$it = ?" }

    /** Binds the entity's values, then (for an update) its key values again for the WHERE clause. */
    fun bind(statement: SupportSQLiteStatement, entity: Any, withKeys: Boolean) {
        val row = values(entity)
        val all = if (withKeys) row + keys.map { row[names.indexOf(it)] } else row
        all.forEachIndexed { i, v -> bindArg(statement, i + 1, v) }
    }
}

fun bindArg(statement: androidx.sqlite.db.SupportSQLiteProgram, index: Int, value: Any?) {
    when (value) {
        null -> statement.bindNull(index)
        is String -> statement.bindString(index, value)
        is Double -> statement.bindDouble(index, value)
        is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
        else -> statement.bindLong(index, (value as Number).toLong())
    }
}

/** A read query with its arguments bound in order. */
fun roomQuery(sql: String, vararg args: Any?): RoomSQLiteQuery =
    RoomSQLiteQuery.acquire(sql, args.size).also { q -> args.forEachIndexed { i, v -> bindArg(q, i + 1, v) } }

/** Inserts rows of [table]; [replace] overwrites a row with the same key instead of failing. */
class CacheInsertAdapter(
    database: RoomDatabase,
    private val table: CacheTable,
    private val replace: Boolean = false,
) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = table.insertSql(replace)

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) = table.bind(statement, entity, false)
}

/** Updates a row of [table] found by its key. */
class CacheUpdateAdapter(database: RoomDatabase, private val table: CacheTable) :
    EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = table.updateSql()

    override fun bind(statement: SupportSQLiteStatement, entity: Any) = table.bind(statement, entity, true)
}

/** A write statement with parameters, shared by the calls of one DAO member. */
class CacheStatement(database: RoomDatabase, private val sql: String) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = sql
}

/** Inserts a row of [table], or updates it when its key is already there. */
fun upsertAdapter(database: RoomDatabase, table: CacheTable) =
    EntityUpsertionAdapter(CacheInsertAdapter(database, table), CacheUpdateAdapter(database, table))

/** Runs a write callable in a transaction on the database's own executor. */
suspend fun RoomDatabase.write(callable: Callable<*>): Any? = CoroutinesRoom.execute(this, true, callable)

/** Runs a read callable on the database's query executor. */
suspend fun RoomDatabase.read(callable: Callable<*>): Any? =
    CoroutinesRoom.execute(this, false, CancellationSignal(), callable)
