package app.vector

import android.content.res.Resources
import space.cairn.R

/**
 * Cache key for the [R.drawable.cairn_mark] vector under a theme.
 *
 * @property theme Android theme instance
 */
class ThemeKey(
    val theme: Resources.Theme
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only the theme is compared; the drawable is the same for every key.
        return other is ThemeKey && theme == other.theme
    }

    override fun hashCode(): Int {
        // The drawable term is constant, so only the theme distinguishes hashes.
        return theme.hashCode() * 31 + R.drawable.cairn_mark.hashCode()
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=2131165186)"
    }
}
