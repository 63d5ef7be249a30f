package app.feed

/** A USD quote: gold per troy ounce ([FeedSource]) or the S&P 500 ([YahooSpxSource]). */
interface QuoteSource {
    fun fetchQuote(): Double?
}

typealias GoldSource = QuoteSource

typealias EquitySource = QuoteSource

/** One fetch as a Result, so a failed source leaves its ratio leg empty instead of failing the refresh. */
fun QuoteSource.getSafe(): Result<Double?> = runCatching { fetchQuote() }

fun FredM2Source.getSafe(): Result<Double?> = runCatching { fetchM2() }
