package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Record of an alert rule having fired; [context] is optional.
 */
@Entity(tableName = "alert_fire")
data class AlertFireEntry(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "ruleId")
    val ruleId: String,
    @ColumnInfo(name = "direction")
    val direction: String,
    @ColumnInfo(name = "observedValue")
    val observedValue: String,
    @ColumnInfo(name = "context")
    val context: String?,
    @ColumnInfo(name = "priority")
    val priority: String,
    @ColumnInfo(name = "firedAtEpochMs")
    val firedAtEpochMs: Long,
)
