/*
 * Keeps entries in a doubly linked list with head, tail and a size count, and tracks every
 * iterator it hands out so removals can notify them. removeEntry finds the entry, tells each
 * registered iterator, then splices the entry out. equals, hashCode and toString all walk the map
 * through iterator(), so each of those calls also registers a fresh iterator.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakLinkedMap implements Iterable {

    public LinkedEntry tail;

    public LinkedEntry head;

    public int size = 0;

    /**
     * Iterators are the keys and the value is only a placeholder; the weak keys let an iterator
     * that is no longer referenced drop out without being removed by hand.
     */
    public final WeakHashMap iterators = new WeakHashMap();

    public LinkedEntry findEntry(Object key) {
        LinkedEntry entry;
        // Linear scan from head using the stored key's equals; returns null when nothing matches
        // or the list is empty.
        for (entry = this.head; entry != null && !entry.key.equals(key); entry = entry.next) {
            // Loop body: iterate over linked list
        }
        return entry;
    }

    public Object removeEntry(Object key) {
        LinkedEntry entry = this.findEntry(key);
        if (entry == null) {
            return null;
        }
        --this.size;
        // Listeners are told before the links change, so they still see the entry's previous and
        // next neighbours.
        if (!this.iterators.isEmpty()) {
            for (Object listener : this.iterators.keySet()) {
                ((EntryRemovalListener) listener).onEntryRemoved(entry);
            }
        }
        // A null previous means the entry was head and a null next means it was tail; removing the
        // only entry leaves both head and tail null.
        LinkedEntry previous = entry.previous;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            this.head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = previous;
        } else {
            this.tail = previous;
        }
        // After this the removed entry holds no links into the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WeakLinkedMap)) {
            return false;
        }
        WeakLinkedMap other = (WeakLinkedMap) o;
        if (this.size != other.size) {
            return false;
        }
        // Compares entry by entry in iteration order, so maps with equal entries in a different
        // order are not equal.
        Iterator mine = this.iterator();
        Iterator theirs = other.iterator();
        while (mine.hasNext() && theirs.hasNext()) {
            Map.Entry entry = (Map.Entry) mine.next();
            Object otherEntry = theirs.next();
            if (entry == null && otherEntry == null) {
                // both null
            } else if (entry != null && entry.equals(otherEntry)) {
                // equal
            } else {
                return false;
            }
        }
        // Both sides must run out together; the size check above already rejects most length
        // mismatches.
        return !mine.hasNext() && !theirs.hasNext();
    }

    @Override
    public final int hashCode() {
        Iterator it = this.iterator();
        int hash;
        // Sums entry hashes with int wraparound, so the result does not depend on order and maps
        // that are equal hash alike.
        for (hash = 0; it.hasNext(); hash += ((Map.Entry) it.next()).hashCode()) {
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a new iterator from the current head and tail at position 0 and
        // registers it for removal notices.
        HexUtil it = new HexUtil(this.head, this.tail, 0);
        this.iterators.put(it, Boolean.FALSE);
        return it;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = this.iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
