/*
 * Checks parseWatchInput, which turns one pasted string into either a watch target or a failure
 * that says why. Addresses of each script kind are built with bitcoinj on mainnet and must come
 * back as WatchAddressEntry with the matching ScriptType. Extended keys and output descriptors
 * must come back as ExtendedKey, whose WatchKey keeps the entered text, a canonical xpub, a script
 * type and any key origin. Every other input must produce a ParseError holding a specific failure.
 * All keys derive from one fixed seed and one fixed private key, so the strings are identical on
 * every run.
 */
package space.cairn.data.sources.onchain

import app.model.ExtendedKey
import app.model.InvalidAddress
import app.model.InvalidEncoding
import app.model.ParseError
import app.model.ParseFailure
import app.model.ScriptType
import app.model.UnsupportedDescriptor
import app.model.WatchAddress
import app.model.WatchAddressEntry
import app.model.WatchKey
import java.nio.ByteBuffer
import org.bitcoinj.core.Base58
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.core.Sha256Hash
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.params.TestNet3Params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WatchInputTest {
    private val main = MainNetParams.get()
    /**
     * A fixed private key, so the addresses built from it are the same every run.
     */
    private val ecKey = ECKey.fromPrivate(java.math.BigInteger.TEN)
    private val master = HDKeyDerivation.createMasterPrivateKey(ByteArray(32) { 7 })
    /**
     * The master's public key in mainnet Base58 form. withVersion derives the other prefixes from
     * it.
     */
    private val xpub = master.serializePubB58(main)

    /** The same key under another version, with a fresh Base58Check checksum. */
    private fun withVersion(key: String, version: Int): String {
        // decodeChecked verifies and strips the four-byte checksum. putInt then overwrites the
        // payload's first four bytes in place, and the new checksum is the first four bytes of
        // double SHA-256 over the changed payload.
        val payload = Base58.decodeChecked(key)
        ByteBuffer.wrap(payload).putInt(version)
        return Base58.encode(payload + Sha256Hash.hashTwice(payload).copyOf(4))
    }

    @Test
    fun eachMainnetAddressKindIsWatchedAsAnAddress() {
        // Each address maps to the script type the parser must assign to it.
        val cases = mapOf(
            LegacyAddress.fromKey(main, ecKey).toString() to ScriptType.P2PKH,
            LegacyAddress.fromScriptHash(main, ByteArray(20) { 3 }).toString() to ScriptType.P2SH_P2WPKH,
            SegwitAddress.fromKey(main, ecKey).toString() to ScriptType.P2WPKH,
            SegwitAddress.fromProgram(main, 1, ByteArray(32) { 2 }).toString() to ScriptType.P2TR,
        )
        for ((address, type) in cases) {
            // The spaces around the address check that input is trimmed before parsing.
            assertEquals(WatchAddressEntry(WatchAddress(address, type)), parseWatchInput(" $address "))
        }
        // Upper-case bech32 is accepted and stored as bitcoinj renders it.
        val segwit = SegwitAddress.fromKey(main, ecKey).toString()
        // The expected entry holds the form toString gives, not the upper-case text that was
        // entered.
        assertEquals(WatchAddressEntry(WatchAddress(segwit, ScriptType.P2WPKH)), parseWatchInput(segwit.uppercase()))
    }

    @Test
    fun keysAndDescriptorsComeBackAsTheCanonicalXpub() {
        // The same key bytes under two other version prefixes. Each parse keeps the typed string
        // but must report xpub as the canonical key.
        val ypub = withVersion(xpub, 0x049D7CB2)
        val zpub = withVersion(xpub, 0x04B24746)
        // WatchKey fields in this test, in order: the text as entered, the canonical xpub, the
        // script type, then the key origin without brackets or null when none is given.
        assertEquals(ExtendedKey(WatchKey(xpub, xpub, ScriptType.P2PKH, null)), parseWatchInput(xpub))
        assertEquals(ExtendedKey(WatchKey(ypub, xpub, ScriptType.P2SH_P2WPKH, null)), parseWatchInput(ypub))
        assertEquals(ExtendedKey(WatchKey(zpub, xpub, ScriptType.P2WPKH, null)), parseWatchInput(zpub))

        // A descriptor with origin, derivation suffix and checksum. The whole string is kept as
        // entered, and only the bracket contents become the origin.
        val wpkh = "wpkh([d34db33f/84'/0'/0']$zpub/0/*)#8gxq2rvn"
        assertEquals(ExtendedKey(WatchKey(wpkh, xpub, ScriptType.P2WPKH, "d34db33f/84'/0'/0'")), parseWatchInput(wpkh))
        assertEquals(ExtendedKey(WatchKey("pkh($xpub)", xpub, ScriptType.P2PKH, null)), parseWatchInput("pkh($xpub)"))
        // Nested sh(wpkh(...)) maps to P2SH_P2WPKH, while sh(pkh(...)) in the rejections below is
        // refused.
        val sh = "sh(wpkh([0badf00d/49'/0'/0']$ypub/0/*))"
        assertEquals(ExtendedKey(WatchKey(sh, xpub, ScriptType.P2SH_P2WPKH, "0badf00d/49'/0'/0'")), parseWatchInput(sh))
    }

    @Test
    fun rejectedInputSaysWhy() {
        val xprv = master.serializePrivB58(main)
        // Each input maps to the exact failure expected. A private key gives WrongNetwork both
        // bare and inside wpkh, and a bare word gives UnknownVersion.
        val rejections = mapOf(
            "  " to ParseFailure.Empty,
            // Testnet prefixes are not address-shaped, so they fall to the key parser.
            SegwitAddress.fromKey(TestNet3Params.get(), ecKey).toString() to ParseFailure.UnknownVersion,
            xprv to ParseFailure.WrongNetwork,
            "wpkh($xprv)" to ParseFailure.WrongNetwork,
            "wsh(multi(2,$xpub,$xpub))" to ParseFailure.MultiSig,
            "tr($xpub)" to ParseFailure.Taproot,
            "sh(pkh($xpub))" to UnsupportedDescriptor("sh"),
            "wpkh($xpub" to UnsupportedDescriptor("malformed wrapper"),
            "wpkh([d34db33f$xpub)" to InvalidEncoding("missing ]"),
            "xpub0OIl" to InvalidEncoding("base58 decode failed"),
            "zpub" + xpub.drop(4).dropLast(2) to InvalidEncoding("expected 82 bytes, got 80"),
            // One character mistyped: still 82 bytes, but the checksum no longer matches.
            xpub.replaceRange(50, 51, if (xpub[50] == 'a') "b" else "a") to InvalidEncoding("checksum mismatch"),
            "hello" to ParseFailure.UnknownVersion,
        )
        // The input is the assertion message, so a failure names the case that broke.
        for ((input, failure) in rejections) assertEquals(input, ParseError(failure), parseWatchInput(input))
        // Thirty-four '1' characters are address-shaped but do not decode. Only the error's type
        // is checked, not its contents.
        val bad = parseWatchInput("1".repeat(34)) as ParseError
        assertTrue(bad.error is InvalidAddress)
    }
}
