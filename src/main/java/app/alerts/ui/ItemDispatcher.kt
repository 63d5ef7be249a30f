package app.alerts.ui

/** Kinds 0..5 look up the item at the given index and yield null; any other kind forwards the value to every listener in the list. */
class ItemDispatcher(
    private val kind: Int,
    private val items: List<Any?>,
) : (Any?) -> Any? {

    /**
     * Lookups discard the item but still throw for an index outside items. The broadcast returns
     * Unit, and an entry that is not a function throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> items[(value as Number).toInt()]
            1 -> items[(value as Number).toInt()]
            2 -> items[(value as Number).toInt()]
            3 -> items[(value as Number).toInt()]
            4 -> items[(value as Number).toInt()]
            5 -> items[(value as Number).toInt()]
            else -> {
                for (f in items) (f as (Any?) -> Any?).invoke(value)
                return Unit
            }
        }
        return null
    }
}
