package app.vector

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Entry in the vector cache.
 *
 * @property imageVector An [ImageVector] instance that corresponds to [configFlags]
 * @property configFlags Flags defining the configuration of the [imageVector]
 */
class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
) {
    /**
     * Two entries are equal only when both the vector and the flags are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            !is ImageVectorEntry -> false
            else -> {
                if (imageVector != other.imageVector) {
                    false
                } else {
                    configFlags == other.configFlags
                }
            }
        }
    }

    override fun hashCode(): Int {
        var result = imageVector.hashCode()
        // Uses the same two fields as equals, so equal entries hash alike; a vector hash of 7 with
        // flags 2 gives 31 * 7 + 2 = 219.
        result = 31 * result + configFlags
        return result
    }

    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
