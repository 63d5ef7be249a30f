/*
 * Bundles a stack definition, its possibly missing snapshot state, and an amount-display flag.
 */
package app.widget5

import app.fetch.result.ChartHost
import app.market.StackSnapshot
import space.cairn.domain.stack.StackDefinition

data class StackEntry(
    val def: StackDefinition,
    val state: ChartHost<StackSnapshot>?,
    val displayAmount: Boolean,
)
