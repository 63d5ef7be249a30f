/*
 * Each call asks [source] for the current offset and stores a SelectionHandleInfo under
 * SelectionHandleKeys.info on p1; selectStart picks the handle constant and selectEnd picks 1 or
 * 3.
 */
package app.ui.common

import app.tasks.e1_2

class SelectionSemantics(
  private val source: OffsetProvider,
  private val selectStart: Boolean,
  private val selectEnd: Boolean,
) : (c2.i_2) -> Unit {
  override fun invoke(p1: c2.i_2) {
    val sel = source.provide()
    p1.e(
      SelectionHandleKeys.info,
      SelectionHandleInfo(
        if (selectStart) e1_2.SelectionStart else e1_2.SelectionEnd,
        sel,
        if (selectEnd) 1 else 3,
        l8.l_2.C(sel),
      ),
    )
  }
}
