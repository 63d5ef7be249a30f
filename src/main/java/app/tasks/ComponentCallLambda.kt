/*
 * Two-argument callback that casts its first argument to k0.m_2 and passes it, every captured
 * constructor value and k0.d_2.X(flags or 1) to TextComposables.textContent, then returns Unit.
 */
package app.tasks

class ComponentCallLambda(
    val content: e2.f_2?,
    val modifier: w0.o_2?,
    val style: e2.i0_2?,
    val onLayout: ((Any?) -> Any?)?,
    val mode: Int,
    val wrap: Boolean,
    val maxCount: Int,
    val minCount: Int,
    val extras: Map<*, *>?,
    val flags: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k0.m_2
        val changed = (p2 as Number).toInt()
        val i = k0.d_2.X(flags or 1)
        TextComposables.textContent(content, modifier, style, onLayout, mode, wrap, maxCount, minCount, extras, composer, i)
        return Unit
    }
}
