/*
 * Checks NIP-44 decryption: the recipient's secret key and the sender's x-only public key yield
 * the plaintext, and a changed payload makes decryption throw.
 */
package nostr.crypto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NostrCryptoTest {
    // The first encrypt/decrypt vector of NIP-44 v2: secret keys 1 and 2, nonce 1, plaintext "a".
    @Test
    fun decryptsTheNip44VectorAndRefusesATamperedMac() {
        // These are 32-byte big-endian secret keys whose values are 1 and 2.
        val one = ByteArray(32).also { it[31] = 1 }
        val two = ByteArray(32).also { it[31] = 2 }
        val payload = "AgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABee0G5VSK0/9YypIObAtDKfYEAjD35uVkHyB0F4DwrcNaCXlCWZKaArsGrY6M9wnuTMxWfp1RTN9Xga8no+kF5Vsb"
        assertEquals("a", NostrCrypto.decryptNip44(payload, two, NostrCrypto.publicKeyX(one)))
        assertThrows(IllegalArgumentException::class.java) {
            // Replacing the last base64 character alters the payload's tail, where NIP-44 places
            // the MAC.
            NostrCrypto.decryptNip44(payload.dropLast(1) + "c", two, NostrCrypto.publicKeyX(one))
        }
    }
}
