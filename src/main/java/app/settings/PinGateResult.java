package app.settings;

/**
 * What ClockPreferences.verify answers: PinGateState.Unlocked (right code, or no passcode),
 * PinGateState.Pending (wrong code) or LockedOut with the wait before the next try.
 */
public abstract class PinGateResult {
}
