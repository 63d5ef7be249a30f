package onchain

// The Cycle Lab widget under the name the widgets page gives it (its labelFor).
typealias CycleLabWidget = cairn.widget.CycleWidget
