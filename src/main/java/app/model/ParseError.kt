/*
 * Wraps a ParseFailure so it can be returned as a CacheKeyResult.
 */
package app.model

data class ParseError(val error: ParseFailure) : CacheKeyResult
