/*
 * Checks a wallet connection string in a fixed order: the scheme and wallet key first, then the
 * secret, then the relays. It returns the first failure as Either.Left, so a string with several
 * faults reports only the earliest one. On success the wallet key and secret are lowercased into a
 * ParsedNwc, together with the relays in their given order and the optional lud16.
 */
package nwc

import arrow.core.Either
import fr.acinq.secp256k1.Secp256k1
import java.net.URLDecoder
import space.cairn.nwc.BadRelay
import space.cairn.nwc.InvalidPubkey
import space.cairn.nwc.InvalidSecret
import space.cairn.nwc.NwcError
import space.cairn.nwc.NwcHelpers
import space.cairn.nwc.ParsedNwc

// Reads a NIP-47 connection string:
// nostr+walletconnect://<wallet pubkey>?relay=<url>[&relay=<url>]&secret=<hex>[&lud16=<address>]
object NwcUriParser {

    private val schemes = listOf("nostr+walletconnect://", "nostrwalletconnect://")
    private val hex64 = Regex("[0-9a-fA-F]{64}")

    fun parse(input: String): Either<NwcError, ParsedNwc> {
        val text = input.trim()
        val scheme = schemes.firstOrNull { text.startsWith(it, ignoreCase = true) }
            ?: return Either.Left(InvalidPubkey("not a nostr+walletconnect:// connection string"))
        val rest = text.substring(scheme.length)
        // The key is everything before '?' with trailing slashes removed, so a key followed by
        // "/?relay=..." still matches.
        val pubkey = rest.substringBefore('?').trimEnd('/')
        if (!hex64.matches(pubkey)) return Either.Left(InvalidPubkey("expected 64 hex characters"))

        // Pieces without '=' are dropped, and only the values are URL-decoded, so parameter names
        // must match exactly as written.
        val params = rest.substringAfter('?', "").split('&').filter { '=' in it }.map {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val secret = params.firstOrNull { it.first == "secret" }?.second
            ?: return Either.Left(InvalidSecret("missing"))
        if (!hex64.matches(secret)) return Either.Left(InvalidSecret("expected 64 hex characters"))
        // A well-formed 64-character hex string can still be outside the range secp256k1 accepts
        // for a private key, and is rejected here.
        if (!Secp256k1.secKeyVerify(NwcHelpers.hexToBytes(secret))) {
            return Either.Left(InvalidSecret("not a valid secp256k1 key"))
        }

        val relays = params.filter { it.first == "relay" }.map { it.second.trim() }
        if (relays.isEmpty()) return Either.Left(BadRelay("(none)"))
        relays.firstOrNull { !it.startsWith("wss://", ignoreCase = true) && !it.startsWith("ws://", ignoreCase = true) }
            ?.let { return Either.Left(BadRelay(it)) }

        val lud16 = params.firstOrNull { it.first == "lud16" }?.second?.takeIf { it.isNotBlank() }
        return Either.Right(ParsedNwc(pubkey.lowercase(), secret.lowercase(), lud16, relays))
    }
}
