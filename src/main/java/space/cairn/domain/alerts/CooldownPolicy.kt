/*
 * Defines the serializable cooldown choices for an alert rule: two parameterless variants and one
 * carrying an hour count, with 24 hours as the default.
 */
package space.cairn.domain.alerts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cooldown policy of an alert rule.
 */
@Serializable
sealed class CooldownPolicy {
    @Serializable
    data object FireEveryCross : CooldownPolicy()

    @Serializable
    data class FireEveryHours(
        @SerialName("hours")
        val hours: Int,
    ) : CooldownPolicy()

    @Serializable
    data object FireOnceAndDisarm : CooldownPolicy()

    companion object {
        val defaultPolicy: FireEveryHours = FireEveryHours(24)
    }
}
