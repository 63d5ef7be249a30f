/*
 * Factory that builds a v0_2 for any requested model class, ignoring extras.
 */
package androidx.lifecycle

class r0_2 : b1_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : z0_2> create(modelClass: Class<T>, extras: h4.c_2): T {
        return v0_2() as T
    }
}
