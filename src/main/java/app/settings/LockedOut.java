/*
 * PinGateResult variant that carries a wait in milliseconds. Two instances are equal exactly when
 * waitMs matches, and hashCode is derived from waitMs alone, so it stays consistent with equals.
 */
package app.settings;

public final class LockedOut extends PinGateResult {
    public final long waitMs;

    public LockedOut(final long waitMs) {
        this.waitMs = waitMs;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LockedOut)) {
            return false;
        }
        final LockedOut that = (LockedOut) o;
        return this.waitMs == that.waitMs;
    }

    @Override
    public int hashCode() {
        return java.lang.Long.hashCode(this.waitMs);
    }

    @Override
    public String toString() {
        return "LockedOut(waitMs=" + this.waitMs + ")";
    }
}
