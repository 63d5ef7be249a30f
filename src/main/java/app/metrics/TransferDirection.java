/*
 * Two directions: INCOMING has ordinal 0 and OUTGOING has ordinal 1.
 */
package app.metrics;

public enum TransferDirection {
    INCOMING, OUTGOING
}
