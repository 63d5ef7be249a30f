package halving

// The halving countdown widget under the name the widgets page gives it (its labelFor).
typealias HalvingCountdownWidget = cyclewidgets.HalvingWidget
