/*
 * Adds a hash index to the linked map so findEntry returns whatever the index holds for the key
 * instead of scanning the list, while removeEntry unlinks through the parent and then drops the
 * key from the index.
 */
package app.collections;

import java.util.HashMap;

public final class LinkedLookup extends WeakLinkedMap {

    public final HashMap index = new HashMap();

    @Override // WeakLinkedMap
    public final LinkedEntry findEntry(Object key) {
        return (LinkedEntry) this.index.get(key);
    }

    @Override // WeakLinkedMap
    public final Object removeEntry(Object key) {
        Object value = super.removeEntry(key);
        this.index.remove(key);
        return value;
    }
}
