package app.cache

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/** DAO of the `alert_fire_entries` table (the history of fired rules). */
class AlertFireDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = CacheInsertAdapter(database, CacheTable.ALERT_FIRE)
    @JvmField val deleteStatement = CacheStatement(database, "DELETE FROM alert_fire_entries WHERE ruleId = ?")
    @JvmField val pruneStatement = CacheStatement(database, "DELETE FROM alert_fire_entries WHERE firedAtEpochMs < ?")

    /** Returns the id given to the new row. */
    suspend fun insert(entry: AlertFireEntry): Long =
        database.write(CacheQueryCallable(0, this, entry)) as Long

    /** Removes the whole history of one rule. */
    suspend fun deleteRule(ruleId: String) {
        database.write(CacheQueryCallable(1, this, ruleId))
    }

    /** Removes fires older than [cutoffEpochMs]; returns how many went. */
    suspend fun deleteBefore(cutoffEpochMs: Long): Int =
        database.write(RowCountCallable(this, cutoffEpochMs)) as Int

    /** The latest [limit] fires, newest first; emits again after each change to the table. */
    @Suppress("UNCHECKED_CAST")
    fun observeRecent(limit: Int): Flow<List<AlertFireEntry>> = CoroutinesRoom.createFlow(database, false,
        arrayOf("alert_fire_entries"),
        FiredRulesQuery(this, roomQuery("SELECT * FROM alert_fire_entries ORDER BY firedAtEpochMs DESC LIMIT ?", limit), 0),
    ) as Flow<List<AlertFireEntry>>

    suspend fun lastFireForRule(ruleId: String, direction: String): AlertFireEntry? = database.read(
        FiredRulesQuery(this, roomQuery(
            "SELECT * FROM alert_fire_entries WHERE ruleId = ? AND direction = ? ORDER BY firedAtEpochMs DESC LIMIT 1",
            ruleId, direction), 1),
    ) as AlertFireEntry?
}
