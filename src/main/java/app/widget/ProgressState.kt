package app.widget

/**
 * The data categories: one refresh worker each, the widgets that show it (WidgetUpdater) and the
 * alert types that keep its worker running (AlertChecker).
 */
enum class ProgressState {
    PRICE,
    SPARKLINE,
    NETWORK,
    ONCHAIN,
    RATIO,
    M2,
    LIGHTNING,
    STACK,
    LIGHTNING_WALLET,
    NEWS,
}
