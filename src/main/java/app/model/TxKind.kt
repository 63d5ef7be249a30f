package app.model

/** How a transaction moved the wallet's own coins. */
enum class TxKind {
    Receive,
    Spend,
    SpendWithChange,
    SelfTransfer,
}
