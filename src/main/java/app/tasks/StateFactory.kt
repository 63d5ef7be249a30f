/*
 * Provides a new PackedValue holding 0L on each call, as a no-argument factory.
 */
package app.tasks

import app.values.PackedValue

object StateFactory : Function0<Any> {
    override fun invoke(): Any = PackedValue(0L)
}
