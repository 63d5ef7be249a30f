package app.wallet

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import app.format.TextFormats
import app.market.StackSnapshot
import app.market.WatchedWallet
import app.metrics.LightningWallet
import app.metrics.LnTransaction
import app.metrics.TransferDirection
import app.model.TxKind
import app.model.WalletEvent
import app.views.IndexedView
import layout.Arrangements
import layout.BoxLayouts
import layout.FixedPadding
import layout.PaddingValues
import layout.RowContentScope
import lists.Lists
import material.ColorScheme
import material.ColorSchemeLocals
import material.Texts
import material.Typography
import material.TypographyLocals
import node.UiNodeOps
import runtime.Composer
import runtime.ComposerImpl
import runtime.NodeUpdates
import runtime.Slots
import runtime.Updater
import state.LoadStates
import app.theme.AppColors
import app.theme.Spacing
import ui.Alignments
import ui.ModifierMaterializer
import ui.lazylist.ItemScope
import walletui.WalletCards
import java.util.Locale

/**
 * Shared composable body: [variant] 0 draws the wallet header item, 1 the activity list
 * inside the given padding, anything else the label of an outlined button.
 */
class ActivityContentLambda(
    @JvmField val highlighted: Boolean,
    @JvmField val variant: Int,
    @JvmField val payload: Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p2 is the composer and p3 the change bits. p1 and payload must match the variant's types
     * (ItemScope and WatchedWallet, PaddingValues and WatchedWallet?, RowContentScope and String),
     * or the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as ItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip only when the bits mark the scope unchanged with the low force bit clear,
                // and the composer allows skipping. Otherwise the header is redrawn.
                if ((changed and 0x11) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                WalletCards.header(payload as WatchedWallet, highlighted, composer, 0)
                return Unit
            }
            1 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val wallet = payload as WatchedWallet?
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(padding)) 4 else 2)
                } else {
                    changed
                }
                // 18 means padding reported the same (2) with the force bit clear. Only then, and
                // only while skipping, is the whole body skipped.
                if ((dirty and 0x13) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as ComposerImpl
                // Both wallet branches must close this group exactly once, the loading path only
                // after closing its box node. Otherwise the group stack goes out of balance.
                impl.startReplaceGroup(1835915549)
                // A null wallet shows a centered loading label instead of the list.
                if (wallet == null) {
                    // Centered box node holding the loading label.
                    val modifier = b_2.f(c_2.c, padding)
                    val measurePolicy = BoxLayouts.measurePolicy(Alignments.center, false)
                    val keyHash = impl.compoundKeyHash
                    val locals = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(impl, modifier)
                    val factory = UiNodeOps.constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(measurePolicy, impl, UiNodeOps.setMeasurePolicy)
                    Updater.set(locals, impl, UiNodeOps.setLocals)
                    val setKeyHash = UiNodeOps.setCompositeKeyHash
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered one.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        NodeUpdates.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, impl, UiNodeOps.setModifier)
                    val style = (impl.consume(TypographyLocals.localTypography) as Typography).bodyMedium
                    Texts.text(
                        "Loading\u2026", null, AppColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        style, impl, 6, 0, 65530,
                    )
                    // Closes the box node; the next call closes the replace group opened above.
                    impl.end(true)
                    impl.end(false)
                } else {
                    // Closed at once because the list path emits nothing inside this group.
                    impl.end(false)
                    // Ordinal 0 reads on-chain state and 1 lightning state; any other ordinal
                    // throws.
                    val rows: List<ActivityRow> = when (wallet.chain.ordinal) {
                        0 -> {
                            val onchain = wallet.onchainState
                            // Missing or unloaded state gives an empty list instead of failing.
                            val snapshot = if (onchain != null) LoadStates.valueOrNull(onchain) as StackSnapshot? else null
                            val events = snapshot?.history?.events
                            // At most the first 30 entries become rows.
                            IndexedView(events ?: emptyList(), 1).take(30).map { item ->
                                val event = item as WalletEvent
                                val kind = event.kind
                                val amount = event.netSats
                                // Only receives are styled as incoming; both send kinds and moves
                                // are not.
                                val incoming = kind == TxKind.Receive
                                val title = when (kind.ordinal) {
                                    0 -> "Received"
                                    1, 2 -> "Sent"
                                    3 -> "Moved between addresses"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                // 100,000,000 sats per BTC, e.g. 150000 sats gives 0.0015.
                                val btc = Math.abs(amount).toDouble() / 100000000L
                                // The sign follows the net amount, not the kind.
                                val sign = if (amount >= 0L) "+" else "\u2212"
                                val time = event.time
                                val when_ = if (time == null) "pending" else TextFormats.formatTime(time)
                                val subtitle = when_ + (if (!event.confirmed) " \u00b7 pending" else "") +
                                    " \u00b7 " + event.txid.take(8) + "\u2026"
                                // Locale.ENGLISH keeps '.' decimals and ',' grouping on any device
                                // locale. 150000 sats renders "+0.00150000 BTC".
                                val amountText = String.format(Locale.ENGLISH, sign + "%,.8f BTC", btc)
                                ActivityRow(event.txid, title, subtitle, amountText, incoming)
                            }
                        }
                        1 -> {
                            val lightning = wallet.lightningState
                            val snapshot = if (lightning != null) LoadStates.valueOrNull(lightning) as LightningWallet? else null
                            val transactions = snapshot?.transactions
                            (transactions ?: emptyList()).take(30).mapIndexed { index, item ->
                                val payment = item as LnTransaction
                                val incoming = payment.direction == TransferDirection.INCOMING
                                val settledAt = payment.settledAt
                                // Unsettled payments fall back to their creation time.
                                val time = settledAt ?: payment.createdAt
                                // The index keeps ids distinct when two payments share a
                                // timestamp.
                                val id = "ln-" + index + "-" + time.toEpochMilli()
                                val description = payment.description
                                // A null or blank description falls back to "Received" or "Sent".
                                val title = if (description == null || description.isBlank()) {
                                    if (incoming) "Received" else "Sent"
                                } else {
                                    description
                                }
                                val subtitle = TextFormats.formatTime(time) + (if (settledAt == null) " \u00b7 pending" else "")
                                val amountText = (if (incoming) "+" else "\u2212") +
                                    String.format(Locale.ENGLISH, "%,d sat", payment.amountSat)
                                ActivityRow(id, title, subtitle, amountText, incoming)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val modifier = b_2.f(c_2.c, padding)
                    val horizontal = 16f
                    val vertical = 12f
                    val contentPadding = FixedPadding(horizontal, vertical, horizontal, vertical)
                    val arrangement = Arrangements.spacedBy(Spacing.rowGap)
                    impl.startReplaceGroup(1835937033)
                    // The list content is rebuilt when wallet or highlighted changes, or when rows
                    // is a different instance. Rows is built anew on every pass through this
                    // branch.
                    val invalid = impl.changed(wallet) or impl.changed(highlighted) or impl.changedInstance(rows)
                    var cached = impl.rememberedValue()
                    // Slots.empty means nothing has been remembered yet, as on first composition.
                    if (invalid || cached === Slots.empty) {
                        cached = ActivityListContent(wallet, rows, highlighted)
                        impl.updateRememberedValue(cached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val content = cached as Function1<Any?, Unit>
                    impl.end(false)
                    Lists.lazyColumn(modifier, null, contentPadding, arrangement, null, null, false, content, impl, 384)
                }
                return Unit
            }
            else -> {
                p1 as RowContentScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as the header: scope unchanged, force bit clear, composer
                // skipping.
                if ((changed and 0x11) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val label = payload as String
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1665385702)
                // The color scheme is read only when the label is not highlighted.
                val color = if (highlighted) {
                    AppColors.accent
                } else {
                    (impl.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurface
                }
                impl.end(false)
                Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 131066)
                return Unit
            }
        }
    }
}
