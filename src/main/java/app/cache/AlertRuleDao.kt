package app.cache

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/** DAO of the `alert_rule` table: the statements and queries that [RuleListQuery] and friends run. */
class AlertRuleDao(@JvmField val database: RoomDatabase) {
    /** Saving a rule again under its id replaces it. */
    @JvmField val insertAdapter = CacheInsertAdapter(database, CacheTable.ALERT_RULE, replace = true)
    @JvmField val deleteStatement = CacheStatement(database, "DELETE FROM alert_rule WHERE id = ?")
    @JvmField val enabledStatement = CacheStatement(database, "UPDATE alert_rule SET enabled = ? WHERE id = ?")

    suspend fun insert(entry: AlertRuleEntry) {
        database.write(CacheQueryCallable(2, this, entry))
    }

    suspend fun delete(ruleId: String) {
        database.write(CacheQueryCallable(3, this, ruleId))
    }

    suspend fun setEnabled(ruleId: String, enabled: Boolean) {
        database.write(RuleEnabledUpdate(this, enabled, ruleId))
    }

    /** Every rule, oldest first; emits again after each change to the table. */
    @Suppress("UNCHECKED_CAST")
    fun observeAll(): Flow<List<AlertRuleEntry>> = CoroutinesRoom.createFlow(
        database, false, arrayOf("alert_rule"),
        RuleListQuery(this, roomQuery("SELECT * FROM alert_rule ORDER BY createdAtEpochMs"), 0),
    ) as Flow<List<AlertRuleEntry>>

    suspend fun allEnabled(): List<AlertRuleEntry> =
        rules(RuleListQuery(this, roomQuery("SELECT * FROM alert_rule WHERE enabled = ?", true), 1))

    /** The enabled rules of one category. */
    suspend fun rulesByCategory(category: String): List<AlertRuleEntry> = rules(RuleListQuery(
        this, roomQuery("SELECT * FROM alert_rule WHERE enabled = ? AND category = ?", true, category), 2))

    @Suppress("UNCHECKED_CAST")
    private suspend fun rules(query: RuleListQuery): List<AlertRuleEntry> =
        database.read(query) as List<AlertRuleEntry>
}
