package space.cairn.nwc

/**
 * Fields of a parsed NWC connection string.
 *
 * @property walletPubkeyHex hex of the wallet's pubkey.
 * @property secretHex hex of the client secret; [toString] leaves it out.
 * @property lud16 optional Lightning address, or null.
 * @property relays relay URLs of the wallet.
 */
data class ParsedNwc(
    val walletPubkeyHex: String,
    val secretHex: String,
    val lud16: String?,
    val relays: List<String>,
) {
    /**
     * All four fields are hashed, and a null lud16 contributes 0.
     */
    override fun hashCode(): Int {
        var result = walletPubkeyHex.hashCode()
        result = result * 31 + relays.hashCode()
        result = result * 31 + secretHex.hashCode()
        return result * 31 + (lud16?.hashCode() ?: 0)
    }

    /**
     * secretHex is replaced with a fixed marker, so logging this object never prints the client
     * secret.
     */
    override fun toString(): String =
        "ParsedNwc(walletPubkeyHex=$walletPubkeyHex, relays=$relays, secretHex=<redacted>, lud16=$lud16)"
}
