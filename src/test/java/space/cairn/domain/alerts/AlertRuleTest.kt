/*
 * Round-trips one rule of five AlertRule variants through the polymorphic serializer and checks
 * their derived properties. The stored JSON must name each subclass under a type key and leave out
 * trigger, and decoding must rebuild an equal rule. The Json instance ignores unknown keys, so
 * stored text with extra fields still decodes.
 */
package space.cairn.domain.alerts

import app.alerts2.AlertType
import app.alerts2.Direction
import app.metrics.FiatCurrency
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AlertRuleTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun storedRulesDecodeToTheSameRule() {
        val rules = listOf(
            AlertRule.PriceThreshold("p", "€70,000 ↑", CooldownPolicy.FireEveryHours(6), FiatCurrency.EUR, 70_000.0, Direction.UP),
            AlertRule.FeeThreshold("f", "20 sat/vB ↓", CooldownPolicy.defaultPolicy, 20, Direction.DOWN),
            AlertRule.UtxoSpent("w:spend", "Cold storage", "w"),
            AlertRule.HalvingCountdown(7, "h", "Halving in ≤ 7 days", false),
            AlertRule.WalletBalanceChanged("w:change", "Cold storage", "w", null),
        )
        for (rule in rules) {
            val stored = json.encodeToString(AlertRule.serializer(), rule)
            // The discriminator holds the fully qualified subclass name, so moving or renaming a
            // subclass changes the stored text.
            assertTrue(stored, stored.contains("\"type\":\"space.cairn.domain.alerts.AlertRule."))
            assertFalse(stored, stored.contains("trigger"))
            assertEquals(rule, json.decodeFromString(AlertRule.serializer(), stored))
        }
        // Categories follow list order. Both wallet rules fall under stack.
        assertEquals(listOf("price", "fee", "stack", "network", "stack"), rules.map { it.trigger.category })
        // Only a rule that disarms after firing is stored as not repeating; a spend is critical.
        assertEquals(listOf(true, true, true, false, true), rules.map { it.isRepeating })
        assertTrue(rules[2].isCritical && rules.all { it.isActive })
    }
}
