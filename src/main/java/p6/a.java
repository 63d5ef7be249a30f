/*
 * Orders two objects by applying the stored selectors to both and passing each pair of results to
 * b7.a.compareValues.
 */
package p6;

import java.util.Comparator;

import z6.Function1;

// Compares by each selector in turn until one of them differs.
public final class a implements Comparator {
    public final Function1[] a_2;

    public a(Function1[] selectors) {
        this.a_2 = selectors;
    }

    @Override
    public final int compare(Object a, Object b) {
        // An empty selector array makes every pair compare equal, and a selector result that is
        // not Comparable fails with ClassCastException.
        for (Function1 selector : this.a_2) {
            int comparison = b7.a.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }
}
