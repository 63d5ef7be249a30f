package app.density

import app.tasks.AttachedDelegate
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.Density

/**
 * A [Density] whose values come from [source]; [attach] records a block in [delegate].
 */
class DensityDelegate : Density {
    var source: DensitySource = DefaultDensitySource
    var delegate: AttachedDelegate? = null

    /**
     * Wraps [block] in a new [AttachedDelegate] and keeps it as the current delegate.
     */
    fun <T> attach(block: (Density) -> T): AttachedDelegate {
        // Each call makes a new delegate, and the one held before is replaced, not kept.
        val compose = AttachedDelegate(2, false)
        compose.block = block as? Lambda<*> ?: object : Lambda<T>(1), (Density) -> T {
            override fun invoke(p1: Density): T = block(p1)
        }
        // Install the new delegate
        delegate = compose
        return compose
    }

    /**
     * Both values are read from source on every access, so assigning a new source takes effect
     * immediately.
     */
    override val density: Float
        get() = source.density.density
    override val fontScale: Float
        get() = source.density.fontScale
}
