package app.alerts2

/**
 * What an alert rule watches. [key] is the category stored with each rule; [channelId] is the
 * notification channel of its non-critical alerts.
 */
enum class AlertType(val key: String) {
    PRICE("price"),
    FEE("fee"),
    NETWORK("network"),
    STACK("stack"),
    LIGHTNING("lightning"),
    ONCHAIN("onchain");

    val category: String get() = key

    val channelId: String get() = "cairn.alerts.$key"
}
