package app.tasks

class ThemeCallLambda(
    val state: e0.i0_2?,
    val enabled: Boolean,
    val flags: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as k0.m_2
        val changed = (p2 as Number).toInt()
        // Bit 0 is always forced into the captured flags, and the caller's changed value is
        // ignored.
        val i = k0.d_2.X(flags or 1)
        TextComposables.stateIndicator(state, enabled, composer, i)
        return Unit
    }
}
