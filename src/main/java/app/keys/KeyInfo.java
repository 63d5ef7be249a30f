/*
 * Immutable value holding a key's status, numeric id, type and prefix, with equality defined over
 * all four.
 */
package app.keys;

import java.util.Objects;

import app.keyset.KeyStatus;

/**
 * Описание ключа: статус, идентификатор, тип и префикс.
 */
public final class KeyInfo {

    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyInfo(final KeyStatus s, final int id,
                   final String type, final String prefix) {
        this.status = s;
        this.keyId = id;
        this.keyType = type;
        this.keyPrefix = prefix;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof KeyInfo)) return false;
        KeyInfo other = (KeyInfo) o;
        // status is compared by identity. equals and hashCode use the same four fields, so equal
        // instances hash alike; a null keyType or keyPrefix on this object makes equals throw
        // NullPointerException.
        return this.status == other.status
                && this.keyId == other.keyId
                && this.keyType.equals(other.keyType)
                && this.keyPrefix.equals(other.keyPrefix);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public final String toString() {
        // Example: status S, id 3, type "ed" and prefix "ab" print as (status=S, keyId=3,
        // keyType='ed', keyPrefix='ab').
        return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType + "', keyPrefix='" + keyPrefix + "')";
    }
}
