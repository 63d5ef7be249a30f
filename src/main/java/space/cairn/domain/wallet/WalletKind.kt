package space.cairn.domain.wallet

import kotlinx.serialization.Serializable

/** A watched wallet is an on-chain stack or a Lightning wallet over NWC. */
@Serializable
enum class WalletKind {
    ONCHAIN,
    LIGHTNING,
}
