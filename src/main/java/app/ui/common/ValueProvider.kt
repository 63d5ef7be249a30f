package app.ui.common

/**
 * Applies `l8.l_2.C` to the offset currently supplied by [source]. Every kind does the same.
 */
class ValueProvider(
  private val source: OffsetProvider,
  private val kind: Int,
) : () -> Any? {
  override fun invoke(): Any? {
    // The offset is read on every call, so the result follows the source's current value.
    return l8.l_2.C(source.provide())
  }
}
