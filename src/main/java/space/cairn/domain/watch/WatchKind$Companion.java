/*
 * Hands out WatchKind's serializer by reading its shared Lazy field and casting the value to
 * KSerializer.
 */
package space.cairn.domain.watch;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import watching.WatchKind;

public final class WatchKind$Companion {


    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) WatchKind.serializer).getValue();
    }
}
