package app.market

import app.metrics.FiatCurrency
import app.model.CostBasisResult
import app.model.WalletAggregate
import space.cairn.domain.stack.StackDefinition

/**
 * A computed view of one stack: its aggregated holdings, the number of derived addresses and,
 * where available, its market value, cost basis and the spot price, all in [fiat].
 */
data class StackSnapshot(
    val definition: StackDefinition,
    val aggregate: WalletAggregate,
    val derivedAddressCount: Int,
    val marketValueFiat: Double?,
    val costBasis: CostBasisResult?,
    val spotFiatPerBtc: Double?,
    val fiat: FiatCurrency,
)
