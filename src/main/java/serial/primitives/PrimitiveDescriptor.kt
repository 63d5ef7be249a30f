/*
 * Element-less SerialDescriptor for a primitive kind. It reports zero elements, never inline or
 * nullable, and every element accessor throws through error. Equality and hashing depend only on
 * serialName and kind, so two separately built instances with the same pair compare equal.
 */
package serial.primitives

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveDescriptor(
  override val serialName: String,
  override val kind: PrimitiveKind
): SerialDescriptor {
  override val annotations: List<Annotation> get() = emptyList()
  override fun getElementAnnotations(index: Int): List<Annotation> = error("Primitive descriptor does not have elements")
  override fun getElementDescriptor(index: Int): SerialDescriptor = error("Primitive descriptor does not have elements")
  override fun getElementIndex(name: String): Int = error("Primitive descriptor does not have elements")
  override fun getElementName(index: Int): String = error("Primitive descriptor does not have elements")
  override val elementsCount: Int get() = 0
  override fun isElementOptional(index: Int): Boolean = error("Primitive descriptor does not have elements")
  override val isInline: Boolean get() = false
  override val isNullable: Boolean get() = false
  override fun toString(): String = "PrimitiveDescriptor($serialName)"
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is PrimitiveDescriptor) return false
    return serialName == other.serialName && kind == other.kind
  }
  override fun hashCode(): Int {
    var result = serialName.hashCode()
    // The hash adds 31 times the kind's hash to the name's hash, using the same two fields as
    // equals so that equal descriptors hash alike.
    result += 31 * kind.hashCode()
    return result
  }
}
