package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Record of an alert rule having fired; [context] is optional.
 */
@Entity(tableName = "alert_fire_entries")
data class AlertFireEntry(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "alert_rule_id")
    val ruleId: String,
    @ColumnInfo(name = "source_indicator")
    val direction: String,
    @ColumnInfo(name = "observed_value")
    val observedValue: String,
    @ColumnInfo(name = "threshold_crossed")
    val context: String?,
    @ColumnInfo(name = "priority")
    val priority: String,
    @ColumnInfo(name = "fired_at_epoch_ms")
    val firedAtEpochMs: Long,
)
