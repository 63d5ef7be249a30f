package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Persisted alert rule.
 *
 * The rule itself is stored as a JSON blob ([ruleJson]); the fields needed to
 * show it without decoding the blob ([category], [label], [enabled],
 * [isCritical]) are kept as columns of their own.
 */
@Entity(tableName = "alert_rule")
public data class AlertRuleEntry (
    @PrimaryKey val id: String,
    val category: String,
    val label: String,
    val enabled: Boolean,
    val isCritical: Boolean,
    val ruleJson: String,
    val createdAtEpochMs: Long,
)
