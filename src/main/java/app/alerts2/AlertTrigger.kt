package app.alerts2

import space.cairn.domain.alerts.AlertRule

// A rule that fired, with the observed value and how it should be delivered.
data class AlertTrigger(
    val rule: AlertRule,
    val direction: Direction,
    val observedValue: String,
    val context: String?,
    // Delivery priority.
    val priority: Priority,
    // Name of the wallet behind the trigger, if any.
    val walletName: String? = null,
)
