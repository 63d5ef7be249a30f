/*
 * Returns the serializer kept in PaletteChoiceSerializerHolder's Lazy, built on the first getValue
 * call and reused after.
 */
package space.cairn.data.config;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import settings.PaletteChoiceSerializerHolder;

public final class PaletteChoice$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PaletteChoiceSerializerHolder.lazyValue).getValue();
    }
}
