/*
 * Provides small Compose building blocks for a settings page: a switch row, a divider, a delivery
 * heading and a three-chip picker for a change direction. None of them keeps state. The row and
 * the picker report taps through callbacks, so the caller must pass the new value back in before
 * the display changes.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme.CairnBorder
import app.theme.CairnCascadeBlue
import app.theme.CairnGranite
import app.theme.CairnInk
import app.theme.CairnSpaceS
import space.cairn.domain.watch.ChangeDirection

/** A settings line: label and optional supporting text on the left, a switch on the right. */
@Composable
fun CairnSettingsRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    supporting: String? = null,
    enabled: Boolean = true,
) {
    // The whole row is the switch's tap target.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the text take all the width the switch leaves. Long labels then wrap
        // instead of pushing the switch off the row.
        Column(Modifier.weight(1f)) {
            Text(label, color = CairnInk, style = MaterialTheme.typography.bodyLarge)
            // The supporting line is left out only when it is null; an empty string still draws an
            // empty Text.
            if (supporting != null) {
                Text(supporting, color = CairnGranite, style = MaterialTheme.typography.bodySmall)
            }
        }
        // With a null onCheckedChange, the switch only shows the state, and taps go to the row's
        // toggleable. This way one tap fires the callback once, with the negated value.
        Switch(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = CairnCascadeBlue),
        )
    }
}

@Composable
fun CairnDivider() {
    HorizontalDivider(color = CairnBorder)
}

/** The heading above the delivery switches of a wallet's alerts. */
@Composable
fun DeliverySectionHeader() {
    Text("Delivery", color = CairnGranite, style = MaterialTheme.typography.titleSmall)
}

/** Which balance moves raise the change alert: up, down or either. */
@Composable
fun ChangeDirectionPicker(selected: ChangeDirection, onSelected: (ChangeDirection) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(CairnSpaceS)) {
        // The order Up, Down, Either way is fixed here and does not depend on the enum's
        // declaration order.
        for ((direction, label) in listOf(ChangeDirection.UP to "Up", ChangeDirection.DOWN to "Down", ChangeDirection.ANY to "Either way")) {
            FilterChip(selected = direction == selected, onClick = { onSelected(direction) }, label = { Text(label) })
        }
    }
}
