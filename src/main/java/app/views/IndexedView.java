/*
 * List adapter over n6.d_2 whose get and a() switch on kind: kind 0 reads groups from a
 * PinnedWidgetStore's matcher, and other kinds read a List from the end. a() gives the element
 * count, which is group count plus one or the list size. For kind 0, contains, indexOf and
 * lastIndexOf reject non-String arguments before delegating. Only kind 1 swaps in the a0_2
 * iterators.
 */
package app.views;

import app.tasks.MathUtil;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import n6.a0_2;

// Kind 0 exposes the groups of a regex match; any other kind is a reversed view of a list.
public final class IndexedView extends n6.d_2 {
    public final Object source;
    public final int kind;

    public IndexedView(Object source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // A non-String can never equal a group, so it returns false without reaching the
                // base search.
                if (!(element instanceof String)) return false;
                return super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public Object get(int index) {
        switch (this.kind) {
            case 0:
                String str = ((PinnedWidgetStore) this.source).matcher.group(index);
                // Matcher.group returns null for a group that took no part in the match, and that
                // is shown as an empty string; index 0 is the whole match.
                return str == null ? "" : str;
            default:
                List list = (List) this.source;
                // Valid indexes run from 0 to n6.n_2.d0(this), and the element returned is the
                // list's element at d0 minus index.
                if (index >= 0 && index <= n6.n_2.d0(this)) {
                    return list.get(n6.n_2.d0(this) - index);
                }
                throw new IndexOutOfBoundsException(MathUtil.m("Element index ", index, " must be in range [").append(new f7.d_2(0, n6.n_2.d0(this), 1)).append("].").toString());
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) return -1;
                return super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            // Only kind 1 uses a0_2; kind 0 and any other value fall back to the base iterator.
            case 1:
                return new a0_2(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) return -1;
                return super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new a0_2(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new a0_2(this, index);
            default:
                return super.listIterator(index);
        }
    }

    @Override
    public final int a() {
        switch (this.kind) {
            case 0:
                // groupCount leaves out group 0, so the extra one counts the whole match; a
                // pattern with two groups gives a size of 3.
                return ((PinnedWidgetStore) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }
}
