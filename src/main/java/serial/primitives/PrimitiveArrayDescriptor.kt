/*
 * Names the array descriptor after its element, turning serial name "Int" into "IntArray".
 */
package serial.primitives

import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveArrayDescriptor(
  primitive: SerialDescriptor
): ListLikeDescriptor(primitive) {
  private val arrayName = "${primitive.serialName}Array"
  override val serialName: String = arrayName
}
