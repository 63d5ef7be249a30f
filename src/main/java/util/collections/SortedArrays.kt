package util.collections

/**
 * Utility collection of methods for primitive arrays that are guaranteed to be _sorted_,
 * plus shared empty arrays.
 *
 * The invariant that the array is sorted is not checked by the methods in this utility class,
 * and may lead to incorrect results if violated.
 *
 * Specifically, [binarySearchInt] and [binarySearchLong], when
 * not finding a value matching the given one, return the index to insert the value at,
 * encoded as `-(insertionIndex) - 1`.
 */
internal object SortedArrays {

    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOf<Any?>()

    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var low = 0
        // Only the first size elements are searched; size 0 returns -1.
        var high = size - 1
        while (low <= high) {
            // ushr keeps the midpoint non-negative even if low + high overflows Int.
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        // Not found: low is the insertion index, and inv() gives -(low) - 1; searching 5 in [1, 3,
        // 7] returns -3.
        return low.inv()
    }

    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        return low.inv()
    }

}
