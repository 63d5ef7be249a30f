package walletui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fetch.result.ChartUnavailable
import app.format.TextFormats
import app.market.WatchedWallet
import app.theme.AppColors
import app.theme.Spacing
import app.wallet.ActivityRow
import java.util.Locale
import space.cairn.domain.wallet.WalletKind

/** The wallet figures of the Stack tab and the wallet screen. */
object WalletCards {
    /** Shown instead of a figure while amounts are hidden. */
    const val MASK = "••••••"

    /** One BTC amount as the wallet screens write it, e.g. "0.00150000 BTC". */
    fun btc(sats: Long): String = String.format(Locale.ENGLISH, "%,.8f BTC", sats / 100_000_000.0)

    /** One activity entry: what happened and when on the left, the amount on the right. */
    @Composable
    fun activityRow(row: ActivityRow, hidden: Boolean) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(row.title ?: "", color = AppColors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                Text(row.sub, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
            }
            Text(
                if (hidden) MASK else row.amount,
                color = if (row.incoming) AppColors.success else AppColors.textPrimary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The wallet's name, kind and balance, with its fiat value and cost basis where known. The
 * figures are masked while [hidden] and, for good, when the wallet was added with its amount
 * off.
 */
@Composable
fun WalletHeader(wallet: WatchedWallet, hidden: Boolean) {
    val masked = hidden || !wallet.settings.displayAmount
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        Text(wallet.walletName, color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
        val kind = if (wallet.kind == WalletKind.ONCHAIN) "On-chain" else "Lightning"
        Text(kind, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
        val state = if (wallet.kind == WalletKind.ONCHAIN) wallet.onchainState else wallet.lightningState
        val onchain = wallet.onchainState?.value
        val lightning = wallet.lightningState?.value
        val figure = MaterialTheme.typography.headlineSmall
        when {
            state is ChartUnavailable -> Text(state.reason, color = AppColors.error, style = MaterialTheme.typography.bodySmall)
            onchain == null && lightning == null -> Text("Loading…", color = AppColors.textMuted)
            masked -> Text(WalletCards.MASK, color = AppColors.textPrimary, style = figure)
            lightning != null -> Text(String.format(Locale.ENGLISH, "%,d sat", lightning.balanceSat), color = AppColors.textPrimary, style = figure)
            onchain != null -> {
                Text(WalletCards.btc(onchain.aggregate.sats), color = AppColors.textPrimary, style = figure)
                val pending = onchain.aggregate.unconfirmedBalanceSat
                if (pending != 0L) {
                    Text("incl. " + WalletCards.btc(pending) + " pending", color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
                }
                onchain.marketValueFiat?.let {
                    Text(TextFormats.formatFiat(onchain.fiat, it), color = AppColors.textMuted)
                }
                onchain.costBasis?.let {
                    Text("Cost basis " + TextFormats.formatFiat(onchain.fiat, it.openLotsFiatValue()), color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
