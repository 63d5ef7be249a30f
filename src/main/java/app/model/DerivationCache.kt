package app.model

import java.util.concurrent.ConcurrentHashMap
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.core.Utils
import org.bitcoinj.crypto.ChildNumber
import org.bitcoinj.crypto.DeterministicKey
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.ScriptBuilder

/**
 * Derives the addresses of a watched extended key: the BIP32 public child at an index of the
 * receive (0) or change (1) chain, encoded for the key's script type. The chain keys are kept per
 * xpub, so each further address costs one child derivation.
 */
object DerivationCache {
    const val RECEIVE = 0
    const val CHANGE = 1

    private val params = MainNetParams.get()
    private val chainKeys = ConcurrentHashMap<Pair<String, Int>, DeterministicKey>()

    /** The address at [startIndex] on [chain] of [key], or [DerivationFailed] with the reason. */
    fun resolve(key: WatchKey, startIndex: Int, chain: Int = RECEIVE): CacheKeyResult = try {
        val chainKey = chainKeys.getOrPut(key.canonicalXpub to chain) {
            val account = DeterministicKey.deserializeB58(key.canonicalXpub, params)
            HDKeyDerivation.deriveChildKey(account, ChildNumber(chain, false))
        }
        val child = HDKeyDerivation.deriveChildKey(chainKey, ChildNumber(startIndex, false))
        WatchAddressEntry(WatchAddress(encode(child, key.scriptType), key.scriptType))
    } catch (e: Exception) {
        DerivationFailed(e.message ?: "Cannot derive addresses from this key.")
    }

    private fun encode(key: DeterministicKey, scriptType: ScriptType): String = when (scriptType) {
        ScriptType.P2PKH -> LegacyAddress.fromKey(params, key)
        // P2SH-P2WPKH: the script hash of the key's P2WPKH output script.
        ScriptType.P2SH_P2WPKH -> LegacyAddress.fromScriptHash(
            params,
            Utils.sha256hash160(ScriptBuilder.createP2WPKHOutputScript(key).program),
        )
        ScriptType.P2WPKH -> SegwitAddress.fromKey(params, key)
        ScriptType.P2TR -> throw IllegalArgumentException("Taproot keys aren't supported.")
    }.toString()
}

/** [DerivationCache.resolve]'s answer when the key gives no address. */
data class DerivationFailed(val reason: String) : CacheKeyResult
