package app.ui2

/** The halving countdown widget under the name the widget fan-out (WidgetUpdater) gives it. */
typealias TabsWidget = cyclewidgets.HalvingWidget
