/*
 * Ascending comparator over one time field, chosen by kind. Kind 0 uses createdAtEpochMs for
 * NwcConnection and kind 1 uses it for StackDefinition. Kind 2 uses timestamp for TimedEntry, kind
 * 3 uses dayEpochSec for HistoricalPricePoint, and any other kind uses timestamp for Point.
 * Elements of another type throw ClassCastException on the cast.
 */
package app.settings;

import java.util.Comparator;

import app.history.TimedEntry;
import app.metrics.Point;
import kotlin.comparisons.ComparisonsKt;
import space.cairn.data.sources.price.HistoricalPricePoint;
import space.cairn.domain.lightning.NwcConnection;
import space.cairn.domain.stack.StackDefinition;

public final class OrderingComparator implements Comparator {
    public final int kind;

    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                // compareValues puts a null before any non-null value. For example, createdAt 100
                // against 200 gives a negative result, so 100 sorts first.
                return ComparisonsKt.compareValues(((NwcConnection) first).createdAtEpochMs, ((NwcConnection) second).createdAtEpochMs);
            case 1:
                return ComparisonsKt.compareValues(((StackDefinition) first).createdAtEpochMs, ((StackDefinition) second).createdAtEpochMs);
            case 2:
                return ComparisonsKt.compareValues(((TimedEntry) first).timestamp, ((TimedEntry) second).timestamp);
            case 3:
                return ComparisonsKt.compareValues(((HistoricalPricePoint) first).dayEpochSec, ((HistoricalPricePoint) second).dayEpochSec);
            default:
                return ComparisonsKt.compareValues(((Point) first).timestamp, ((Point) second).timestamp);
        }
    }
}
