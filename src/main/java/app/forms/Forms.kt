package app.forms

import space.cairn.domain.alerts.CooldownPolicy

/**
 * The hours typed in an alert form's "Cooldown (hours)" field. The forms check only their main
 * value, so blank or unreadable text here gives the default cooldown (24 h).
 */
fun parseCooldown(text: String): CooldownPolicy.FireEveryHours =
    text.toIntOrNull()?.let { CooldownPolicy.FireEveryHours(it) } ?: CooldownPolicy.defaultPolicy
