/*
 * Serializes a FloatArray as a list of float elements under ListLikeSerializer. Decoding grows a
 * FloatArrayBuilder before appending each float, and encoding writes the first size floats in
 * index order.
 */
package serial.primitives

import kotlinx.serialization.KSerializer
import serial.decoding.CompositeDecoder
import space.cairn.codec.CompositeEncoder

class FloatArraySerializer(serializer: KSerializer<Float>) : ListLikeSerializer<Float, FloatArrayBuilder>(serializer) {
  override fun collectionSize(o: Any): Int = ((o as FloatArray)).size
  override fun readElement(decoder: CompositeDecoder, index: Int, builder: Any) {
    val arrayBuilder = builder as FloatArrayBuilder
    val value = decoder.decodeFloatElement(descriptor, index)
    ListLikeBuilder.ensureBuilderCapacity(arrayBuilder)
    arrayBuilder.array[arrayBuilder.size++] = value
  }
  override fun toBuilder(o: Any): Any {
    val array = o as FloatArray
    return FloatArrayBuilder().also {
      it.array = array
      it.size = array.size
      // An array shorter than 10 is copied here. A 3-element array gets capacity 10, since 10 is
      // not below 6. An array of 10 or more stays shared, so appends write into it until it must
      // grow.
      it.ensureCapacity(10)
    }
  }
  override fun empty(): Any = FloatArray(0)
  override fun serializeContent(encoder: CompositeEncoder, o: Any, size: Int) {
    val array = o as FloatArray
    for(index in 0 until size) {
      val value = array[index]
      encoder.encodeSerializableElement(descriptor, index)
      encoder.encodeFloat(value)
    }
  }

  companion object {
    val instance = FloatArraySerializer(FloatSerializer)
  }
}
