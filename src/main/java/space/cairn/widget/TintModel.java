/*
 * Indicator model with no state: every TintModel equals every other and hashCode returns one
 * constant for all, which keeps the two consistent.
 */
package space.cairn.widget;

public final class TintModel extends primitives.Indicator {
    public TintModel() {
        super(0);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof TintModel);
    }

    @Override
    public final int hashCode() {
        return 8856;
    }

    @Override
    public final String toString() {
        return "Tint(character=" + ((char) 8856) + ')';
    }
}
