/*
 * Renders the watch settings sheet for one wallet without holding any settings state itself. Every
 * toggle hands onSettingsChanged a copy of the incoming settings with one field changed, and the
 * caller must pass back the updated settings for the change to show. The name field writes
 * straight into the caller's nameState instead. Some rows appear only in certain states: the
 * direction picker, the tripwire, the sound row, and either the email toggle or a verify row. The
 * amount toggle is enabled by showBalanceDefault, falling back to displayAmount only when it is
 * null; for example, null with displayAmount false leaves it disabled.
 */
package app.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import space.cairn.domain.wallet.WalletKind
import app.market.WatchedWallet as Wallet
import app.theme.CairnBorder
import app.theme.CairnCascadeBlue
import app.theme.CairnClaretRed
import app.theme.CairnGranite
import app.theme.CairnInk
import app.theme.CairnSpaceD
import app.theme.CairnSpaceE
import app.theme.CairnSpaceM
import app.theme.CairnSpaceS
import app.theme.CairnTypescale
import app.ui.CairnDivider
import app.ui.CairnSettingsRow
import app.ui.ChangeDirectionPicker
import app.ui.DeliverySectionHeader

import space.cairn.domain.watch.WatchSettings

/**
 * The bottom sheet's body: the editable name, the alert and delivery toggles,
 * and the Remove action.
 */
@Composable
internal fun ColumnScope.WalletSettingsSheet(
    nameState: MutableState<String>,
    settings: WatchSettings,
    onSettingsChanged: (WatchSettings) -> Unit,
    wallet: Wallet,
    emailVerified: Boolean,
    onVerifyEmailClick: () -> Unit,
    onRemoveWallet: () -> Unit,
) {
    // The column spaces every child, dividers included, by CairnSpaceM, so the rows need no
    // vertical padding of their own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CairnSpaceD)
            .padding(bottom = CairnSpaceE),
        verticalArrangement = Arrangement.spacedBy(CairnSpaceM),
    ) {
        // Each keystroke replaces nameState.value; the name is not part of WatchSettings, so
        // nothing in this sheet saves it.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = CairnTypescale.bodyLarge,
            label = { Text("Name") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = CairnCascadeBlue,
                focusedBorderColor = CairnCascadeBlue,
                unfocusedBorderColor = CairnBorder,
                focusedLabelColor = CairnGranite,
                unfocusedLabelColor = CairnGranite,
            ),
        )

        // A wallet added with the amount hidden can never show it, so the toggle is disabled.
        CairnSettingsRow(
            label = "Show the amount in the app",
            checked = settings.displayAmount,
            onCheckedChange = { onSettingsChanged(settings.copy(displayAmount = it)) },
            supporting = if (settings.showBalanceDefault ?: settings.displayAmount) {
                "Off means the figure is never shown here, even behind the eyeball. The wallet is " +
                    "still watched and can still alert."
            } else {
                "This wallet was added with the amount hidden. That choice is permanent — to show " +
                    "figures you'd have to remove the wallet and add it again."
            },
            enabled = settings.showBalanceDefault ?: settings.displayAmount,
        )
        CairnDivider()

        // Turning this off leaves changeDirection in the settings unchanged, so the earlier choice
        // is still selected when alerts are turned back on.
        CairnSettingsRow(
            label = "Alert me when the balance changes",
            checked = settings.changeAlertEnabled,
            onCheckedChange = { onSettingsChanged(settings.copy(changeAlertEnabled = it)) },
            supporting = "Tells you the moment money moves, up or down.",
        )
        if (settings.changeAlertEnabled) {
            ChangeDirectionPicker(
                selected = settings.changeDirection,
                onSelected = { onSettingsChanged(settings.copy(changeDirection = it)) },
            )
        }
        // Only onchain wallets see the tripwire; for other kinds, spendTripwire is still carried
        // unchanged through every copy.
        if (wallet.kind == WalletKind.ONCHAIN) {
            CairnSettingsRow(
                label = "Unexpected-spend tripwire",
                checked = settings.spendTripwire,
                onCheckedChange = { onSettingsChanged(settings.copy(spendTripwire = it)) },
                supporting = "Warns you the instant a spend appears — before it confirms. Worth " +
                    "checking on it if you didn't make it.",
            )
        }
        // Dividers group the sheet into name and amount, alerts, delivery, and removal.
        CairnDivider()

        DeliverySectionHeader()
        CairnSettingsRow(
            label = "Notification",
            checked = settings.deliverPush,
            onCheckedChange = { onSettingsChanged(settings.copy(deliverPush = it)) },
        )
        // Sound is nested under push: its row hides when push is off, while deliverSound keeps its
        // last value.
        if (settings.deliverPush) {
            CairnSettingsRow(
                label = "Sound",
                checked = settings.deliverSound,
                onCheckedChange = { onSettingsChanged(settings.copy(deliverSound = it)) },
            )
        }
        // Without a verified email the deliverEmail toggle is not offered; its stored value is
        // left as it is and cannot be changed from this sheet.
        if (emailVerified) {
            CairnSettingsRow(
                label = "Email",
                checked = settings.deliverEmail,
                onCheckedChange = { onSettingsChanged(settings.copy(deliverEmail = it)) },
                supporting = "A minimal note — never the wallet, the amount, or the address.",
            )
        } else {
            // The whole row is the click target, so tapping the label or the Verify text both call
            // onVerifyEmailClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onVerifyEmailClick)
                    .padding(vertical = CairnSpaceS),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the two text lines take all the width that Verify does not use,
                // pushing Verify to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Email",
                        color = CairnInk,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        text = "Verify your email to turn this on.",
                        color = CairnGranite,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Text(
                    text = "Verify",
                    color = CairnCascadeBlue,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        // Remove calls onRemoveWallet directly on tap; this sheet asks for no confirmation, so any
        // confirmation must come from the callback.
        CairnDivider()
        Text(
            text = "Remove wallet",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onRemoveWallet)
                .padding(vertical = CairnSpaceS),
            color = CairnClaretRed,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
