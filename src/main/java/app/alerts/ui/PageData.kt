package app.alerts.ui

/**
 * The kinds of alert the "Add alert" screen offers, in the order it lists them. Picking one opens
 * its form; the top bar then reads "Configure".
 */
enum class PageData(val title: String, val subtitle: String) {
    PRICE_MOVE("Price move", "BTC moves a percentage within 24 hours"),
    PRICE_THRESHOLD("Price threshold", "BTC crosses a price"),
    FEE("Fee rate", "The next-block fee crosses a rate in sat/vB"),
    MEMPOOL_DEPTH("Mempool depth", "The mempool crosses a size in vMB"),
    LN_BALANCE("Lightning balance", "A Lightning wallet's balance crosses an amount"),
    UTXO_RECEIVED("UTXO received", "A stack receives coins"),
    UTXO_SPENT("UTXO spent", "Coins leave a stack"),
    NEW_BLOCK("New block", "Every block that is mined"),
    HALVING("Halving", "Some days before the next halving"),
}
