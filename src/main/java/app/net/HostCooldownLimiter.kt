package app.net

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom

/** How often a host has asked to slow down, and until when (wall-clock epoch ms) it rests. */
data class RetryState(val attempts: Int, val untilEpochMs: Long)

/**
 * Per-host cooldowns learnt from 429/503 replies (the DI's rate limiter). While a host cools
 * down, [RetryAfterInterceptor] answers its calls locally.
 */
class HostCooldownLimiter {
    private val states = ConcurrentHashMap<String, RetryState>()

    /** Milliseconds left in [host]'s cooldown; 0 when it has none or it has passed. */
    fun remainingCooldownMs(host: String): Long =
        states[host]?.let { (it.untilEpochMs - System.currentTimeMillis()).coerceAtLeast(0L) } ?: 0L

    /**
     * Starts a new cooldown for [host]: [delayMs] as the server gave it, or without one an
     * exponential backoff from 5 s capped at 5 min, with +/-20 % jitter and a 5 s floor.
     */
    fun updateFromRetryAfterMs(host: String, delayMs: Long?) {
        states.compute(host) { _, previous ->
            val attempts = previous?.attempts ?: 0
            val delay = delayMs ?: run {
                val base = (5000L shl attempts.coerceIn(0, 6)).coerceAtMost(300_000L)
                val jitter = (base * 0.2).toLong()
                (ThreadLocalRandom.current().nextLong(-jitter, jitter + 1L) + base).coerceAtLeast(5000L)
            }
            RetryState(attempts + 1, System.currentTimeMillis() + delay)
        }
    }

    fun has(host: String): Boolean = states.containsKey(host)

    fun clear(host: String) {
        states.remove(host)
    }
}
