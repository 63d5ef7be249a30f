package lightning

// The Lightning widgets under the names the widgets page gives them (its labelFor).
typealias LightningNetworkWidget = space.cairn.widget2.ChannelsWidget
typealias LightningCapacityWidget = space.cairn.widget2.BalanceWidget
typealias LightningWalletWidget = space.cairn.widget2.WatchSettingsWidget
