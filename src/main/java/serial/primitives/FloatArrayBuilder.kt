/*
 * Growable FloatArray buffer: ensureCapacity at least doubles the backing array, and build copies
 * only the first size floats.
 */
package serial.primitives

class FloatArrayBuilder : ListLikeBuilder() {
  var array = FloatArray(0)
  var size = 0
  override fun build(): Any = array.copyOf(size)
  override fun ensureCapacity(requiredCapacity: Int) {
    if(array.size < requiredCapacity) {
      array = array.copyOf(if(requiredCapacity < 2*array.size) 2*array.size else requiredCapacity)
    }
  }
  override fun position(): Int = size
}
