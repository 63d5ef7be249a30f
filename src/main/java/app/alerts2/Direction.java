/*
 * Two-valued movement direction, UP or DOWN, with no fields or behaviour.
 */
package app.alerts2;

public enum Direction {
    UP,
    DOWN
}
