package app.metrics

/** Range of an indicator chart; [range] is the value sent as `?range=`. */
enum class ChartRequest(val range: String) {
    D90("90d"),
}
