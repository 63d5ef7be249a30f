package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import common.CommonComponents
import app.theme.AppColors

/**
 * One Function3 holds seven composable bodies; kind picks which one runs, and every kind other
 * than 0 to 5 draws the empty-alerts card.
 */
class AlertScreenLambda(val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // Casting p1 only checks the receiver scope. A body used under the wrong scope throws
        // ClassCastException before anything is composed.
        when (kind) {
            0 -> p1 as RowScope
            1 -> p1 as RowScope
            2 -> p1 as LazyItemScope
            3 -> p1 as LazyItemScope
            4 -> p1 as LazyItemScope
            5 -> p1 as LazyItemScope
            else -> p1 as ColumnScope
        }
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        // Nothing changed since the last composition: skip the group.
        if ((flags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        when (kind) {
            0 -> Text(
                "Save alert", null, 0L, 0L, FontWeight.f, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                196614, 0, 131038,
            )
            1 -> Text(
                "+  Add alert", null, 0L, 0L, FontWeight.f, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                196614, 0, 131038,
            )
            2 -> {
                val typography = (composer as ComposerImpl).consume(LocalTypography)
                val headerColor = AppColors.textMuted
                val headerPadding = 4f
                Text(
                    "Active alerts",
                    Modifier.padding(start = headerPadding.dp, top = headerPadding.dp), headerColor, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, typography.i, composer, 438, 0, 65528,
                )
            }
            3 -> CommonComponents.divider(composer, 0)
            4 -> {
                val typography = (composer as ComposerImpl).consume(LocalTypography)
                val headerColor = AppColors.textMuted
                Text(
                    "Recent", Modifier.padding(start = 4.dp, top = 12.dp), headerColor,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.i, composer, 438, 0, 65528,
                )
            }
            5 -> Spacer(composer, Modifier.height(80.dp))
            else -> {
                // Expanded Column(Modifier.padding(20.dp)) layout node.
                val boxApply = Modifier.padding(20.dp)
                // The column's measure policy is built before the node opens, so it is ready when
                // the node is set up.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val composed = composer as ComposerImpl
                val keyHash = composed.compoundKeyHash
                val localMap = composed.currentCompositionLocalMap
                val materialized = composer.materializeModifier(boxApply)
                val factory = ComposeUiNode.Constructor
                // A node is created only while inserting. On recomposition the existing node is
                // reused, and only the properties below are updated.
                composed.startReusableNode()
                if (composed.inserting) {
                    composed.createNode(factory)
                } else {
                    composed.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val block = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on first insertion or when it differs from the
                // remembered one, so an unchanged key costs no node update.
                if (composed.inserting || composed.rememberedValue() != keyHash) {
                    composed.updateRememberedValue(keyHash)
                    composed.apply(keyHash, block)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val titleStyle = composed.consume(LocalTypography).h
                Text(
                    "No alerts yet", null, composed.consume(LocalColorScheme).q, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 6, 0, 65530,
                )
                Spacer(composer, Modifier.height(4.dp))
                val bodyStyle = composed.consume(LocalTypography).l
                Text(
                    "Add one to be pinged when price crosses a threshold, fees drop, or a new block lands.",
                    null, AppColors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer,
                    390, 0, 65530,
                )
                // Closes the node opened by startReusableNode. The title, spacer and body must all
                // be emitted between the two calls to land inside the padded column.
                composed.end(true)
            }
        }
        return Unit
    }

    /**
     * These are shared instances that fix kind once, so callers never build a new lambda per
     * composition.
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
        /**
         * Kind 6 has no branch of its own; it reaches the card through the else branch.
         */
        @JvmField
        val emptyAlertsCard = AlertScreenLambda(6)
    }
}
