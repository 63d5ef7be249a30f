package app.widget5

import app.fetch.result.ChartHost
import space.cairn.domain.stack.StackDefinition

/**
 * One stack's definition, its current state and whether its amount is shown.
 */
internal data class StackEntry(
    val def: StackDefinition,
    val state: ChartHost,
    val displayAmount: Boolean,
)
