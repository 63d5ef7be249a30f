/*
 * Checks NwcUriParser.parse, which returns an Either: a Right holding a ParsedNwc when the
 * connection string is accepted, or a Left holding the refusal. One test covers both scheme
 * spellings, percent-decoding, relay order and each kind of refusal.
 */
package nwc

import arrow.core.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import space.cairn.nwc.BadRelay
import space.cairn.nwc.InvalidPubkey
import space.cairn.nwc.InvalidSecret
import space.cairn.nwc.ParsedNwc

class NwcUriParserTest {
    private val pub = "b889ff5b1513b641e2a139f661a661364979c5beee91842f8f0ef42ab558e9d4"
    private val secret = "71ac6f7ef38a118979dbd1d0d98047e6a6f982fcaa7c5489f6f73271dfb30698"

    /**
     * Casts to Either.Left, so an accepted string throws ClassCastException and fails the test.
     */
    private fun refused(uri: String) = (NwcUriParser.parse(uri) as Either.Left).value

    @Test
    fun parsesBothSchemesAndRefusesEachBadPart() {
        // The key is uppercased and the relay and lud16 are percent-encoded, so the expected value
        // shows that the key comes back lowercase and the values come back decoded.
        val parsed = NwcUriParser.parse("nostrwalletconnect://${pub.uppercase()}?relay=wss%3A%2F%2Frelay.example%2Fv1" +
            "&relay=ws://localhost:7000&secret=$secret&lud16=me%40wallet.example")
        assertEquals(ParsedNwc(pub, secret, "me@wallet.example", listOf("wss://relay.example/v1", "ws://localhost:7000")),
            (parsed as Either.Right).value)
        // A relay with another scheme is refused, and the refusal names the relay as it was
        // written.
        assertEquals(BadRelay("https://relay.example"),
            refused("nostr+walletconnect://$pub?relay=https://relay.example&secret=$secret"))
        // With no relay parameter at all, BadRelay carries "(none)".
        assertEquals(BadRelay("(none)"), refused("nostr+walletconnect://$pub?secret=$secret"))
        // Dropping two characters leaves a key of the wrong length.
        assertTrue(refused("nostr+walletconnect://${pub.drop(2)}?relay=wss://r.example&secret=$secret") is InvalidPubkey)
        // A string with an unknown scheme is refused as a bad key.
        assertTrue(refused("lightning:$pub") is InvalidPubkey)
        assertTrue(refused("nostr+walletconnect://$pub?relay=wss://r.example") is InvalidSecret)
        // The length is kept, but the two characters are not hex.
        assertTrue(refused("nostr+walletconnect://$pub?relay=wss://r.example&secret=zz${secret.drop(2)}") is InvalidSecret)
        // Above the curve order: 64 hex characters, but no secp256k1 key.
        assertTrue(refused("nostr+walletconnect://$pub?relay=wss://r.example&secret=${"f".repeat(64)}") is InvalidSecret)
    }
}
