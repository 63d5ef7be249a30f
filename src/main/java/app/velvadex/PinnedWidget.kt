package app.velvadex

// A pinned app widget: the id it is bound under and its label.
data class PinnedWidget(@JvmField val appWidgetId: Int, @JvmField val label: String) {
  /**
   * The text starts with "Pinned(", not the class name.
   */
  override fun toString(): String = "Pinned(appWidgetId=" + appWidgetId + ", label=" + label + ")"
}
