/*
 * Six signal levels; UNKNOWN is declared first, so its ordinal is zero.
 */
package app.metrics;

public enum CycleSignal {
    UNKNOWN, COLD, ACCUMULATE, NEUTRAL, EUPHORIA, EXTREME
}
