package app.chart

/** How a widget body draws its figures; the halving countdown reads no option. */
class ChartOptions
