/*
 * The companion keeps one shared instance per kind, both with arity 0 to match the no-argument
 * invoke.
 */
package app.ui.common

import kotlin.jvm.internal.Lambda

/**
 * Default-value supplier: kind 0 yields null, other kinds [SelectionDefaults.instance].
 */
class EmptyProvider(
  arity: Int,
  private val kind: Int,
) : Lambda<Any?>(arity), () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> null
      else -> SelectionDefaults.instance
    }
  }

  companion object {
    @JvmField val nullValue: EmptyProvider = EmptyProvider(0, 0)
    @JvmField val defaultValue: EmptyProvider = EmptyProvider(0, 1)
  }
}
