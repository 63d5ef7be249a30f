package app.market

/**
 * Element type is a star projection, so items read as Any?.
 */
data class LightningNetworkSourceChain(
    val ordered: List<*>,
)
