/*
 * Checks that xpub, ypub and zpub account keys derive legacy, nested-segwit and native-segwit
 * addresses at chosen chain and index positions. The helper parses the input, casts the result to
 * an extended key, resolves one position through the derivation cache and reads the address string
 * from the returned entry.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Test
import space.cairn.data.sources.onchain.parseWatchInput

class DerivationCacheTest {
    private fun address(input: String, chain: Int, index: Int): String {
        val key = (parseWatchInput(input) as ExtendedKey).key
        // resolve takes the index before the chain, the reverse of this helper's parameter order.
        return ((DerivationCache.resolve(key, index, chain)) as WatchAddressEntry).address.address
    }

    /** BIP44/49/84 account keys of the "abandon ... about" test mnemonic and their known addresses. */
    @Test
    fun knownAccountKeysGiveTheirVectorAddresses() {
        val xpub = "xpub6BosfCnifzxcFwrSzQiqu2DBVTshkCXacvNsWGYJVVhhawA7d4R5WSWGFNbi8Aw6ZRc1brxMyWMzG3DSSSSoekkudhUd9yLb6qx39T9nMdj"
        val ypub = "ypub6Ww3ibxVfGzLrAH1PNcjyAWenMTbbAosGNB6VvmSEgytSER9azLDWCxoJwW7Ke7icmizBMXrzBx9979FfaHxHcrArf3zbeJJJUZPf663zsP"
        val zpub = "zpub6rFR7y4Q2AijBEqTUquhVz398htDFrtymD9xYYfG1m4wAcvPhXNfE3EfH1r1ADqtfSdVCToUG868RvUUkgDKf31mGDtKsAYz2oz2AGutZYs"
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", address(xpub, 0, 0))
        assertEquals("37VucYSaXLCAsxYyAPfbSi9eh4iEcbShgf", address(ypub, 0, 0))
        assertEquals("bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu", address(zpub, 0, 0))
        // With the same zpub, index 1 and chain 1 each give a different address, so both arguments
        // reach the derivation separately.
        assertEquals("bc1qnjg0jd8228aq7egyzacy8cys3knf9xvrerkf9g", address(zpub, 0, 1))
        assertEquals("bc1q8c6fshw2dlwun7ekn9qwf37cu2rn755upcp6el", address(zpub, 1, 0))
    }
}
