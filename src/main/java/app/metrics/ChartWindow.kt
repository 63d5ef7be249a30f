package app.metrics

/** Time span of a price sparkline; stored and sent by its enum name. */
enum class ChartWindow {
    H24,
    Week,
    Month,
    Year,
}
