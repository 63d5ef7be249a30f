package network

// The network widgets under the names the widgets page gives them (its labelFor).
typealias BlockHeightWidget = app.widget2.CairnWidget
typealias NextBlockFeeWidget = app.widget2.FeeWidget
