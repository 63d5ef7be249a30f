package space.cairn.domain.lightning

import kotlinx.serialization.Serializable

// Metadata for one configured Nostr Wallet Connect connection. The
// `secretHex` field holds the connection secret; [toString] redacts it.
@Serializable
data class NwcConnection(
    val id: String,
    val name: String,
    val walletPubkeyHex: String,
    val relays: List<String>,
    val secretHex: String,
    /** Optional `lud16` value of the wallet service. */
    val lud16: String?,
    val createdAtEpochMs: Long,
) {
    /**
     * Replaces the data-class default, which would print secretHex; any new property must be added
     * here by hand to appear.
     */
    override fun toString(): String =
        "NwcConnection(id=$id, name=$name, walletPubkeyHex=$walletPubkeyHex, " +
            "relays=$relays, secretHex=<redacted>, lud16=$lud16, createdAtEpochMs=$createdAtEpochMs)"
}
