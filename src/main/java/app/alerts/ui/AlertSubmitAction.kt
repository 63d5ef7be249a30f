package app.alerts.ui

import app.alerts2.Direction
import androidx.compose.runtime.MutableState
import app.forms.parseCooldown
import app.metrics.FiatCurrency
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.alerts.AlertRule.PriceMove24h
import space.cairn.domain.alerts.AlertRule.PriceThreshold
import java.util.Locale
import java.util.UUID

/**
 * Submit action of the alert forms. When the entered value parses as a number, kind 0 builds a
 * 24h price-move rule and other kinds a price-threshold rule, which is then passed to [onSubmit].
 *
 * For kind 0 [directionState] holds the direction and [assetState] the currency; for the other
 * kinds [directionState] holds the currency and [assetState] the direction.
 */
class AlertSubmitAction(
  private val onSubmit: (AlertRule?) -> Unit,
  private val priceInput: MutableState<String>,
  private val directionState: MutableState<*>,
  private val assetState: MutableState<*>,
  private val cooldownState: MutableState<String>,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        // Empty or non-numeric input returns here, and onSubmit is never called.
        val threshold = priceInput.value.toDoubleOrNull() ?: return
        val dir = directionState.value as Direction?
        val cooldown = parseCooldown(cooldownState.value)
        val key =
          when (dir) {
            // One decimal in English locale, so the separator is always a dot: 5 with UP gives the
            // name "24h +5.0%", and with no direction "24h ±5.0%".
            Direction.UP -> "+" + String.format(Locale.ENGLISH, "%.1f", threshold) + "%"
            Direction.DOWN -> "-" + String.format(Locale.ENGLISH, "%.1f", threshold) + "%"
            null -> "±" + String.format(Locale.ENGLISH, "%.1f", threshold) + "%"
          }
        // A fresh UUID on each submit means repeated submits give distinct rules.
        val rule =
          PriceMove24h(
            id = UUID.randomUUID().toString(),
            label = "24h $key",
            cooldown = cooldown,
            fiat = assetState.value as FiatCurrency,
            movePercent = threshold,
            direction = dir,
          )
        onSubmit(rule)
      }

      else -> {
        val threshold = priceInput.value.toDoubleOrNull() ?: return
        val fiat = directionState.value as FiatCurrency
        val cooldown = parseCooldown(cooldownState.value)
        // Any direction other than UP, including null, shows the down arrow.
        val arrow = if (assetState.value as Direction? == Direction.UP) "↑" else "↓"
        // Grouped thousands with no decimals: symbol S and 12345.6 with UP give "S12,346 ↑".
        val label = "${fiat.symbol}${String.format(Locale.ENGLISH, "%,.0f", threshold)} $arrow"
        val rule =
          PriceThreshold(
            id = UUID.randomUUID().toString(),
            label = label,
            cooldown = cooldown,
            fiat = fiat,
            threshold = threshold,
            direction = (assetState.value as Direction?) ?: Direction.DOWN,
          )
        onSubmit(rule)
      }
    }
  }
}
