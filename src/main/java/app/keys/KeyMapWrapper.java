/*
 * Wrappers compare by map content, so two wrappers over distinct maps with the same entries are
 * equal and hash alike.
 */
package app.keys;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Неизменяемая обёртка над map.
 *
 * <p>Equality / hashCode / toString делегируются на внутренний map.
 */
public final class KeyMapWrapper {

    /**
     * Shared instance whose backing map rejects changes; it equals any wrapper around an empty
     * map.
     */
    public static final KeyMapWrapper EMPTY = new KeyMapWrapper(Collections.unmodifiableMap(new HashMap<>()));

    public final Map map;

    public KeyMapWrapper(final Map map) {
        this.map = map;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof KeyMapWrapper)) return false;
        KeyMapWrapper target = (KeyMapWrapper) o;
        return map.equals(target.map);
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    @Override
    public final String toString() {
        return map.toString();
    }
}
