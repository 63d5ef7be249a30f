/*
 * Decodes one JSON primitive by exposing it as a single element under the fixed tag "primitive",
 * which decodeTag checks before returning the wrapped value.
 */
package space.cairn.codec

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class JsonPrimitiveDecoder(
    json: Json,
    val value: JsonElement,
    discriminator: String?
) : AbstractDecoder(json, discriminator) {

    init {
        elements.add("primitive")
    }

    override fun decodeTag(tag: String): JsonElement {
        // Any other tag is rejected, since this decoder holds no structure.
        require(tag === "primitive") {"This input can only handle primitives with 'primitive' tag"}
        return value
    }

    override fun currentElement(): JsonElement = value

    /**
     * Always index 0, the lone element.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0
}
