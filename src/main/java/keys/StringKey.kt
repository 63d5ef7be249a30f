/*
 * Key type compared only by its string value, so instances built from equal strings are equal and
 * hash alike.
 */
package keys

class StringKey(
    val value: String,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is StringKey) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * Prints just the raw value, with no wrapper.
     */
    override fun toString(): String = value
}
