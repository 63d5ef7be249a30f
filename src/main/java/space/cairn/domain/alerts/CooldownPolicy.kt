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
}
