package app.fetch.result

// The states with their value type left open, for code that reads them whatever the value is.
typealias AnyChartHost = ChartHost<*>
typealias AnyChartWithTime = ChartWithTime<*>
typealias AnyChartCached = ChartCached<*>
