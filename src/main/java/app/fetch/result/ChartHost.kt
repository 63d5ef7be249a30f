package app.fetch.result

/**
 * State of one fetched value: fresh ([ChartWithTime]), stale ([ChartCached]), failed
 * ([ChartUnavailable]) or not loaded yet ([LoadingState]).
 */
sealed class ChartHost<out T> {
    abstract val value: T?
}

/** The value when there is one (fresh or stale). */
fun <T> ChartHost<T>.valueOrNull(): T? = value

/** Nothing loaded yet. */
data object LoadingState : ChartHost<Nothing>() {
    override val value: Nothing? get() = null

    /** This state, under the names the screens' view models read it by. */
    val IDLE: LoadingState get() = this
    val Loading: LoadingState get() = this
}
