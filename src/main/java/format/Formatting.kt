package format

import java.util.Locale

object Formatting {
    /** A count with English grouping and no decimals: 5123.7 gives "5,124". */
    fun formatCount(value: Number): String = "%,.0f".format(Locale.ENGLISH, value.toDouble())
}
