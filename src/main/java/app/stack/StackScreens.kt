/*
 * Builds the wallet screens on view models supplied by Hilt. The Stack tab collects
 * StackViewModel's state and lays out a session-only hide toggle, a total card, one clickable card
 * per wallet and an add button. Adding a wallet keeps the form's fields in remembered Any? states
 * and passes them, with a detection of the current input, to WatchOnlyScreen. The wallet screen
 * collects WatchViewModel's state and opens a bottom sheet. The sheet renames the wallet on
 * dismissal, and its remove action runs the refresh coroutine before going back. Both screens read
 * hiding from sessionHidden and write it through amountVisibility.hidden.
 */
package app.stack

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.hilt.navigation.compose.hiltViewModel
import app.format.TextFormats
import app.market.WatchedWallet
import app.theme.AppColors
import app.theme.Radii
import app.theme.Spacing
import app.theme.ThemeColors
import app.wallet.ActivityContentLambda
import app.wallet.AddWatchModel
import app.wallet.Idle
import app.wallet.StackViewModel
import app.wallet.WalletRefreshCoroutine
import app.wallet.WalletSettingsSheet
import app.wallet.WatchOnlyScreen
import app.wallet.WatchViewModel
import app.wallet.addWalletLabel
import app.wallet.renameHandler
import app.wallet.settingsChangedHandler
import kotlinx.coroutines.launch
import walletui.WalletCards
import walletui.WalletHeader

/**
 * The wallet screens: the Stack tab (`stack`), adding a wallet (`stack/add`) and one wallet
 * (`stack/wallet/{walletId}`) with its settings sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
object StackScreens {

    /** The watched wallets: their total and shares, one card each (a tap opens it), and "Add wallet". */
    @Composable
    fun StackScreen(
        padding: PaddingValues,
        onAdd: () -> Unit,
        onOpen: (String) -> Unit,
        viewModel: StackViewModel = hiltViewModel(),
    ) {
        // state is read with by, so any change in the view model's state recomposes the whole tab.
        val state by viewModel.uiState.collectAsState()
        val hidden = state.sessionHidden
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(Spacing.lg),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Stack", Modifier.weight(1f), AppColors.textPrimary, style = MaterialTheme.typography.headlineSmall)
                // Hidden lasts for the session: every launch starts with the amounts shown.
                TextButton(onClick = { viewModel.amountVisibility.hidden.value = !hidden }) {
                    Text(if (hidden) "Show balances" else "Hide balances")
                }
            }
            // The total card appears only when at least one wallet exists, so an empty stack shows
            // just the header and the add button.
            if (state.wallets.isNotEmpty()) TotalStack(state.wallets, hidden)
            for (wallet in state.wallets) {
                // Each card opens its own wallet by walletId. clip comes before background so the
                // fill follows the rounded corners, and padding after clickable keeps the whole
                // card tappable.
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(Radii.card)).background(AppColors.cardBackground)
                        .clickable { onOpen(wallet.walletId) }.padding(Spacing.lg),
                ) {
                    // The header receives hidden so each card masks its amounts together with the
                    // total.
                    WalletHeader(wallet, hidden)
                }
            }
            Button(onAdd, Modifier.fillMaxWidth(), content = addWalletLabel)
        }
    }

    /**
     * The sum of the wallets whose amount is shown, its fiat value when each of them that holds sats
     * has one (a Lightning wallet has none), and each wallet's share of it as a bar.
     */
    @Composable
    private fun TotalStack(wallets: List<WatchedWallet>, hidden: Boolean) {
        // Wallets with displayAmount off are left out of the sum, the fiat value and the bar
        // alike.
        val shown = wallets.filter { it.settings.displayAmount }
        // Each amount is the on-chain aggregate when there is one, else the Lightning balance,
        // else 0; amounts lines up index for index with shown.
        val amounts = shown.map { it.onchainState?.value?.aggregate?.sats ?: it.lightningState?.value?.balanceSat ?: 0L }
        val total = amounts.sum()
        // Only on-chain states that carry a market value count toward the fiat sum.
        val fiat = shown.mapNotNull { it.onchainState?.value }.filter { it.marketValueFiat != null }
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(Radii.card)).background(AppColors.cardBackground).padding(Spacing.lg),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            Text("Total stack", color = AppColors.textMuted, style = MaterialTheme.typography.titleSmall)
            // The sats total is replaced by WalletCards.MASK while hidden, and otherwise passed to
            // WalletCards.btc.
            Text(if (hidden) WalletCards.MASK else WalletCards.btc(total), color = AppColors.textPrimary, style = MaterialTheme.typography.headlineMedium)
            // True when every shown wallet that holds sats has a fiat value. For example, one
            // on-chain wallet with a value plus a Lightning wallet of 50,000 sats gives false, so
            // a partial sum never passes for the total.
            val whole = shown.indices.all { amounts[it] == 0L || shown[it].onchainState?.value?.marketValueFiat != null }
            if (!hidden && fiat.isNotEmpty() && whole) {
                // The currency is taken from the first state, so the sum treats every state as
                // sharing it; the !! holds because fiat was already filtered on marketValueFiat.
                Text(TextFormats.formatFiat(fiat.first().fiat, fiat.sumOf { it.marketValueFiat!! }), color = AppColors.textMuted)
            }
            // A zero total draws no bar, which also keeps the weights below from dividing by zero.
            if (total > 0L) {
                Row(Modifier.fillMaxWidth().height(Spacing.sm).clip(RoundedCornerShape(Spacing.xs)).background(AppColors.surfaceMuted)) {
                    // Wallets with zero sats get no segment, since Compose's weight rejects a
                    // weight of 0.
                    amounts.forEachIndexed { i, sats ->
                        if (sats > 0L) {
                            // The first four wallets fade from full opacity down to 0.25, and
                            // every later index stays at 0.25. The index is taken from shown, so a
                            // zero-sat wallet that gets no segment still uses up its shade.
                            val alpha = listOf(1f, 0.65f, 0.4f, 0.25f).getOrElse(i) { 0.25f }
                            // Weights are shares of the total: for example, 30,000 and 10,000 sats
                            // take 0.75 and 0.25 of the bar's width.
                            Box(Modifier.weight(sats.toFloat() / total).fillMaxHeight().background(AppColors.accent.copy(alpha = alpha)))
                        }
                    }
                }
            }
        }
    }

    /** The add-wallet form; [onDone] runs once a wallet is added, and on back. */
    @Composable
    fun AddWalletScreen(onDone: () -> Unit, viewModel: StackViewModel = hiltViewModel()) {
        // Remembered on the view model, so the form's model survives recomposition and is rebuilt
        // only for a different view model.
        val model = remember(viewModel) { AddWatchModel(viewModel.repo) }
        val name = remember { mutableStateOf<Any?>("") }
        val input = remember { mutableStateOf<Any?>("") }
        // The amount is shown unless the user turns it off, which is for good.
        val show = remember { mutableStateOf<Any?>(true) }
        // The parse state starts at Idle, before any input has been checked.
        val parse = remember { mutableStateOf<Any?>(Idle) }
        val scope = rememberCoroutineScope()
        // Back in the top bar runs onDone, the same callback as a finished add. model.detect runs
        // on every recomposition with the current input text.
        Scaffold(topBar = { TopAppBar(title = { Text("Add wallet") }, navigationIcon = { BackButton(onDone) }) }) { padding ->
            WatchOnlyScreen(scope, model, onDone, name, model.detect(input.value as String), input, show, parse, 0).Content(padding)
        }
    }

    @Composable
    private fun BackButton(onBack: () -> Unit) {
        TextButton(onBack) { Text("\u2039", style = MaterialTheme.typography.headlineMedium) }
    }

    /**
     * One wallet: its header and activity, and the settings sheet (name, amount, alerts, delivery,
     * remove). [onBack] also runs once the wallet is removed; [onVerifyEmail] opens the email page.
     */
    @Composable
    fun WalletScreen(onBack: () -> Unit, onVerifyEmail: () -> Unit, viewModel: WatchViewModel = hiltViewModel()) {
        val state by viewModel.uiState.collectAsState()
        val wallet = state.wallet
        // The sheet's open flag is local, so the sheet closes whenever the screen leaves
        // composition.
        val sheetOpen = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val hidden = state.sessionHidden
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(wallet?.walletName ?: "") },
                    navigationIcon = { BackButton(onBack) },
                    actions = {
                        TextButton(onClick = { viewModel.amountVisibility.hidden.value = !hidden }) {
                            Text(if (hidden) "Show balance" else "Hide balance")
                        }
                        if (wallet != null) {
                            // The settings button appears only once the wallet has loaded, because
                            // the sheet needs it.
                            IconButton(onClick = { sheetOpen.value = true }) {
                                Icon(Icons.Outlined.Settings, "Wallet settings", tint = ThemeColors.muted)
                            }
                        }
                    },
                )
            },
        ) { padding ->
            val masked = hidden || wallet?.settings?.displayAmount == false
            // Amounts are masked when the session hides them or the wallet's displayAmount is
            // false; a wallet that is still null is masked only when hidden is set.
            ActivityContentLambda(masked, 1, wallet).Content(padding)
        }
        // The sheet needs both the open flag and a loaded wallet, so it leaves composition if the
        // wallet becomes null.
        if (sheetOpen.value && wallet != null) {
            // The draft name is keyed on walletId, so a different wallet starts from its own saved
            // name.
            val nameState = remember(wallet.walletId) { mutableStateOf(wallet.walletName) }
            ModalBottomSheet(
                onDismissRequest = {
                    // The name is saved when the sheet closes, not per keystroke.
                    if (nameState.value != wallet.walletName) renameHandler(viewModel, wallet)(nameState.value)
                    sheetOpen.value = false
                },
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            ) {
                // The sheet edits only the draft nameState for the name, while its other changes
                // go to settingsChangedHandler.
                WalletSettingsSheet(
                    nameState,
                    wallet.settings,
                    settingsChangedHandler(viewModel, wallet),
                    wallet,
                    state.emailVerified,
                    onVerifyEmail,
                    onRemoveWallet = {
                        sheetOpen.value = false
                        scope.launch {
                            // The sheet is closed before this work starts. onBack runs only after
                            // run returns, and both are in the screen's scope, so leaving the
                            // screen cancels them, and a throw from run skips onBack.
                            WalletRefreshCoroutine(1, viewModel, wallet).run()
                            onBack()
                        }
                    },
                )
            }
        }
    }
}
