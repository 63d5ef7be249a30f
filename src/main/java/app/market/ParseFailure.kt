package app.market

import app.parse.StackParseError

/**
 * Pipeline outcome that holds a StackParseError in place of a stack.
 */
internal data class ParseError(val error: StackParseError) : PipelineResult()
