/*
 * Supplies the fixed pieces of the alerts screen as composable bodies: two button labels, two
 * section headers, a divider, a bottom spacer and the empty-state card. Each companion instance
 * fixes one kind, so callers reuse the same object instead of building a new one. The first when
 * only casts the passed scope to the type each kind expects. Nothing uses the cast result, so a
 * caller passing the wrong scope fails with a ClassCastException before anything is drawn. The
 * second when then draws the body for that kind.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * One class holds seven composable bodies; kind picks which one runs, and every kind other
 * than 0 to 5 draws the empty-alerts card.
 */
class AlertScreenLambda(val kind: Int) {
    /** [p1] is the scope the body is placed in. */
    @Composable
    fun Content(
        p1: Any?,
    ) {
        when (kind) {
            0 -> p1 as RowScope
            1 -> p1 as RowScope
            2 -> p1 as LazyItemScope
            3 -> p1 as LazyItemScope
            4 -> p1 as LazyItemScope
            5 -> p1 as LazyItemScope
            else -> p1 as ColumnScope
        }
        when (kind) {
            0 -> Text(
                "Save alert", fontWeight = FontWeight.SemiBold,
            )
            1 -> Text(
                "+  Add alert", fontWeight = FontWeight.SemiBold,
            )
            2 -> {
                val typography = MaterialTheme.typography
                val headerColor = AppColors.textMuted
                // One value sets both start and top padding to 4 dp. The Recent header below uses
                // 12 dp on top instead, which sets it further from the rows above it.
                val headerPadding = 4f
                Text(
                    "Active alerts",
                    Modifier.padding(start = headerPadding.dp, top = headerPadding.dp), headerColor, style = typography.titleSmall,
                )
            }
            // Kind 3 draws only a default divider line and has no text or padding of its own.
            3 -> HorizontalDivider()
            4 -> {
                val typography = MaterialTheme.typography
                val headerColor = AppColors.textMuted
                Text(
                    "Recent", Modifier.padding(start = 4.dp, top = 12.dp), headerColor,
                    style = typography.titleSmall,
                )
            }
            // Draws nothing and only adds 80 dp of height wherever it is placed.
            5 -> Spacer(Modifier.height(80.dp))
            else -> {
                // Expanded Column(Modifier.padding(20.dp)) layout node.
                val boxApply = Modifier.padding(20.dp)
                // The title and body stack vertically inside 20 dp of padding, with a 4 dp gap
                // between them.
                Column(boxApply) {
                val titleStyle = MaterialTheme.typography.titleMedium
                Text(
                    "No alerts yet", color = MaterialTheme.colorScheme.onSurface, style = titleStyle,
                )
                Spacer(Modifier.height(4.dp))
                val bodyStyle = MaterialTheme.typography.bodySmall
                Text(
                    "Add one to be pinged when price crosses a threshold, fees drop, or a new block lands.",
                    color = AppColors.textMuted, style = bodyStyle,
                )
                }
            }
        }
    }

    /**
     * Kind 6 is the only instance here with a kind outside 0 to 5, so it is the one that reaches
     * the else branch.
     */
    companion object {
        @JvmField
        val saveButton = AlertScreenLambda(0)
        @JvmField
        val addAlertFab = AlertScreenLambda(1)
        @JvmField
        val activeAlertsHeader = AlertScreenLambda(2)
        @JvmField
        val alertsDivider = AlertScreenLambda(3)
        @JvmField
        val recentHeader = AlertScreenLambda(4)
        @JvmField
        val iconSpacer = AlertScreenLambda(5)
        @JvmField
        val emptyAlertsCard = AlertScreenLambda(6)
    }
}
