/*
 * Returns the serializer held lazily by ThemeBindingSerializerHolder, built on first getValue and
 * reused on later calls.
 */
package space.cairn.data.config;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import settings.ThemeBindingSerializerHolder;

public final class ThemeBinding$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ThemeBindingSerializerHolder.lazyValue).getValue();
    }
}
