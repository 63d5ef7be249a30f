/*
 * Returns the KSerializer held in ChangeDirection.serializer, a Lazy whose value is computed on
 * first access.
 */
package space.cairn.domain.watch;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import watching.ChangeDirection;

public final class ChangeDirection$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ChangeDirection.serializer).getValue();
    }
}
