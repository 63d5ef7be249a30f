/*
 * Successful PipelineResult variant that carries the resulting StackDefinition; visible only
 * within this module.
 */
package app.market

import space.cairn.domain.stack.StackDefinition

internal data class Ok(val stack: StackDefinition) : PipelineResult()
