package app.market

/**
 * A single fired-alert record: one time a user's alert rule fired.
 *
 * @property id          stable identifier for this fired event
 * @property ruleId      identifier for the rule that produced this fire
 * @property direction   direction of the threshold crossing
 * @property observedValue  the value that caused the rule to fire
 * @property context     optional free-form context string
 * @property priority    priority of the alert
 * @property firedAtEpochMs Unix epoch milliseconds when the alert fired
 */
data class AlertFire(
    val id: Long,
    val ruleId: String,
    val direction: String,
    val observedValue: String,
    val context: String?,
    val priority: String,
    val firedAtEpochMs: Long,
)
