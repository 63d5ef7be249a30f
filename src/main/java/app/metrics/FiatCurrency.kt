package app.metrics

/** The fiat currencies the app can show prices in; [code] is the ISO 4217 code. */
enum class FiatCurrency(val code: String, val symbol: String) {
    USD("USD", "$"),
    GBP("GBP", "£"),
    EUR("EUR", "€"),
    JPY("JPY", "¥");

    val label: String get() = code

    companion object {
        /** The currency with this code, or null when there is none. */
        fun fromCode(code: String): FiatCurrency? = entries.firstOrNull { it.code == code }

        fun parse(code: String): FiatCurrency? = fromCode(code)
    }
}
