/*
 * Wraps a ParseFailure as a module-internal PipelineResult variant for parsing errors.
 */
package app.market

import app.model.ParseFailure

internal data class ParseError(val error: ParseFailure) : PipelineResult()
