package app.market

import app.alerts2.AlertType
import app.cache.AlertFireDao
import app.cache.AlertFireEntry
import app.cache.AlertRuleDao
import app.cache.AlertRuleEntry
import java.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import space.cairn.domain.alerts.AlertRule

class AlertRepository(
    private val ruleDao: AlertRuleDao,
    private val dao: AlertFireDao,
    private val json: Json,
    private val clock: Clock,
) {

    fun observeRules(): Flow<List<AlertRule>> =
        ruleDao.observeAll().map { entries -> entries.mapNotNull { decodeRule(it) } }

    suspend fun save(rule: AlertRule) {
        // The columns copy fields out of the rule for querying; reads decode ruleJson with the
        // enabled column laid over it.
        // The timestamp comes from the clock, not from the rule.
        ruleDao.insert(
            AlertRuleEntry(
                id = rule.id,
                category = rule.trigger.category,
                label = rule.label,
                enabled = rule.isActive,
                isCritical = rule.isCritical,
                ruleJson = json.encodeToString(AlertRule.serializer(), rule),
                createdAtEpochMs = clock.millis(),
            )
        )
    }

    suspend fun delete(ruleId: String) {
        // Fires are removed before the rule. If the second delete throws, the rule remains without
        // its fire history.
        dao.deleteRule(ruleId)
        ruleDao.delete(ruleId)
    }

    /** Removes the rule a watched wallet's settings made under [ruleId] (`<walletId>:change`/`:spend`). */
    suspend fun removeBySource(ruleId: String) = delete(ruleId)

    /** Only the `enabled` column changes; [decodeRule] reads the rule back with it. */
    suspend fun setEnabled(ruleId: String, enabled: Boolean) = ruleDao.setEnabled(ruleId, enabled)

    suspend fun listEnabledRules(forCategory: AlertType? = null): List<AlertRule> {
        val entries = if (forCategory != null) {
            ruleDao.rulesByCategory(forCategory.key)
        } else {
            ruleDao.allEnabled()
        }
        return entries.mapNotNull { decodeRule(it) }
    }

    /**
     * A row whose JSON fails to decode becomes null. observeRules and listEnabledRules then drop
     * it instead of failing.
     */
    fun decodeRule(entry: AlertRuleEntry): AlertRule? = runCatching {
        val stored = json.parseToJsonElement(entry.ruleJson).jsonObject
        json.decodeFromJsonElement(AlertRule.serializer(), JsonObject(stored + ("enabled" to JsonPrimitive(entry.enabled))))
    }.getOrNull()

    /** Removes fires older than [cutoffEpochMs]. */
    suspend fun deleteFiresBefore(cutoffEpochMs: Long) = dao.deleteBefore(cutoffEpochMs)

    /** The latest [limit] fires, newest first. */
    fun observeRecentFires(limit: Int): Flow<List<AlertFire>> =
        dao.observeRecent(limit).map { entries -> entries.map { toAlertFire(it) } }

    suspend fun recordFire(
        ruleId: String,
        direction: String,
        observedValue: String,
        context: String?,
        priority: String,
        firedAtEpochMs: Long,
    ) {
        dao.insert(AlertFireEntry(0, ruleId, direction, observedValue, context, priority, firedAtEpochMs))
    }

    suspend fun findLastFire(ruleId: String, direction: String): AlertFire? =
        dao.lastFireForRule(ruleId, direction)?.let { toAlertFire(it) }

    /** Maps a stored fire row onto the domain model. */
    private fun toAlertFire(entry: AlertFireEntry): AlertFire {
        // The positional destructuring follows AlertFireEntry's property order. Reordering those
        // properties silently swaps values of the same type.
        val (id, ruleId, direction, firedAtEpochMs, observedValue, threshold, message) = entry
        return AlertFire(id, ruleId, direction, firedAtEpochMs, observedValue, threshold, message)
    }
}
