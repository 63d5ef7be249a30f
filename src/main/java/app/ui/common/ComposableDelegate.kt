package app.ui.common

/**
 * Runs `l8.l_2.g` again with the same arguments when its scope is recomposed.
 */
class ComposableDelegate(
  private val onTap: OffsetProvider,
  private val enabled: Boolean,
  private val role: p2.h_2,
  private val selected: Boolean,
  private val color: Long,
  private val modifier: w0.o_2,
  private val changed: Int,
) : (k0.m_2, Int) -> Unit {
  override fun invoke(
    p1: k0.m_2,
    p2: Int,
  ) {
    // OR-ing 1 into the saved flags sets bit 0, so the rerun is not skipped.
    val changed1 = k0.d_2.X(changed or 1)
    l8.l_2.g(
      onTap,
      enabled,
      role,
      selected,
      color,
      modifier,
      p1,
      changed1,
    )
  }
}
