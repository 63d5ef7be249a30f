package ratios

// The ratio widgets under the names the widgets page gives them (its labelFor).
typealias RatiosWidget = app.widget4.SimpleWalletWidget
typealias SatsPerFiatWidget = app.widget4.WalletSummaryWidget
