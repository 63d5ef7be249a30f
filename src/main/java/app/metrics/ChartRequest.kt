package app.metrics

/** Range of an indicator chart; [range] is the value sent as `?range=`. */
enum class ChartRequest(val range: String) {
    D30("30d"),
    D90("90d"),
    Y1("1y"),
    ALL("all"),
}
