/*
 * Two shared PinGateResult instances, Unlocked and Pending, with no fields of their own.
 */
package app.settings;

public final class PinGateState extends PinGateResult {

    public static final PinGateState Unlocked = new PinGateState();

    public static final PinGateState Pending = new PinGateState();
}
