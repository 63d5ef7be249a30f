/*
 * Three alert levels with no fields, declared in the order NORMAL, HIGH, CRITICAL.
 */
package app.alerts2;

public enum Priority {
    NORMAL,
    HIGH,
    CRITICAL
}
