/*
 * Returns the serializer from ShadowModeSerializerHolder's Lazy, created on the first getValue
 * call and then reused.
 */
package space.cairn.data.config;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import settings.ShadowModeSerializerHolder;

public final class ShadowMode$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ShadowModeSerializerHolder.lazyValue).getValue();
    }
}
