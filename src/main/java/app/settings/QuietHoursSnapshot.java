/*
 * Immutable value holding whether quiet hours are on and their start and end hours, with
 * field-by-field equality and a matching hash.
 */
package app.settings;

/** Quiet-hours settings snapshot. */
public final class QuietHoursSnapshot {
    public final boolean quietHoursEnabled;
    public final int quietStartHour;
    public final int quietEndHour;

    /**
     * The parameter order is start, end, enabled, unlike the field order; hours are stored as
     * given with no range check.
     */
    public QuietHoursSnapshot(
            final int quietStart, final int quietEnd, final boolean enabled) {
        this.quietHoursEnabled = enabled;
        this.quietStartHour = quietStart;
        this.quietEndHour = quietEnd;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuietHoursSnapshot)) {
            return false;
        }
        final QuietHoursSnapshot that = (QuietHoursSnapshot) o;
        if (this.quietHoursEnabled != that.quietHoursEnabled) {
            return false;
        }
        if (this.quietStartHour != that.quietStartHour) {
            return false;
        }
        return this.quietEndHour == that.quietEndHour;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, true, 22, 6 hashes
        // to (1231*31+22)*31+6 = 1183679.
        int result = java.lang.Boolean.hashCode(this.quietHoursEnabled);
        result = result * 31 + this.quietStartHour;
        result = result * 31 + this.quietEndHour;
        return result;
    }

    @Override
    public String toString() {
        // Prints Snapshot as the prefix, not the class name.
        return "Snapshot(quietHoursEnabled="
                + this.quietHoursEnabled
                + ", quietStartHour="
                + this.quietStartHour
                + ", quietEndHour="
                + this.quietEndHour
                + ")";
    }
}
