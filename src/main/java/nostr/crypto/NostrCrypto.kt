/*
 * Provides the secp256k1 key, signing and encryption helpers for Nostr events. Keys travel as
 * 32-byte x coordinates. Every shared secret is the x coordinate of the private key times the
 * peer's even-y point, computed in sharedX. NIP-04 uses that secret directly as an AES-256 key.
 * NIP-44 first derives a conversation key from it and then per-message keys from the nonce.
 */
package nostr.crypto

import fr.acinq.secp256k1.Secp256k1
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.engines.ChaCha7539Engine
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV

// secp256k1 keys, BIP-340 signatures and the NIP-04 / NIP-44 payloads of Nostr events.
object NostrCrypto {

    /**
     * One generator supplies both the NIP-04 IVs and the Schnorr auxiliary randomness.
     */
    private val random = SecureRandom()

    // The 32-byte x coordinate of the public key of [privateKey].
    fun publicKeyX(privateKey: ByteArray): ByteArray =
        Secp256k1.pubkeyCreate(privateKey).copyOfRange(1, 33)

    /**
     * A fresh MessageDigest per call, since instances keep internal state.
     */
    fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    // BIP-340 signature of the 32-byte [hash], with fresh auxiliary randomness.
    fun schnorrSign(hash: ByteArray, privateKey: ByteArray): ByteArray =
        Secp256k1.signSchnorr(hash, privateKey, ByteArray(32).also { random.nextBytes(it) })

    // NIP-04: AES-256-CBC keyed by the shared x coordinate, as "base64(ciphertext)?iv=base64(iv)".
    fun encryptNip04(plaintext: String, privateKey: ByteArray, peerPubX: ByteArray): String {
        // 16 bytes, the AES block size that CBC needs for its IV.
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = nip04Cipher(Cipher.ENCRYPT_MODE, privateKey, peerPubX, iv)
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))) +
            "?iv=" + encoder.encodeToString(iv)
    }

    fun decryptNip04(content: String, privateKey: ByteArray, peerPubX: ByteArray): String {
        // With no "?iv=" separator the split yields one part and the destructuring throws.
        val (body, iv) = content.split("?iv=", limit = 2)
        val decoder = Base64.getDecoder()
        val cipher = nip04Cipher(Cipher.DECRYPT_MODE, privateKey, peerPubX, decoder.decode(iv))
        return String(cipher.doFinal(decoder.decode(body)), Charsets.UTF_8)
    }

    // NIP-44 version 2: base64(0x02 || nonce(32) || ChaCha20(padded) || HMAC-SHA256(nonce || ciphertext)).
    fun decryptNip44(payload: String, privateKey: ByteArray, peerPubX: ByteArray): String {
        val data = Base64.getDecoder().decode(payload)
        // 99 bytes is the minimum: 1 version byte, 32 of nonce, 32 of MAC and a 34-byte ciphertext
        // (2 length bytes plus 32 padded).
        require(data.size >= 99 && data[0] == 2.toByte()) { "unknown NIP-44 version or short payload" }
        val nonce = data.copyOfRange(1, 33)
        val ciphertext = data.copyOfRange(33, data.size - 32)
        // Conversation key: HKDF-extract(salt "nip44-v2", shared x); message keys: HKDF-expand by the nonce.
        val conversationKey = hmacSha256("nip44-v2".toByteArray(), sharedX(privateKey, peerPubX))
        // Bytes 0–31 are the ChaCha20 key, 32–43 its 12-byte nonce and 44–75 the HMAC key.
        val keys = ByteArray(76)
        HKDFBytesGenerator(SHA256Digest()).apply {
            init(HKDFParameters.skipExtractParameters(conversationKey, nonce))
            generateBytes(keys, 0, 76)
        }
        val mac = hmacSha256(keys.copyOfRange(44, 76), nonce + ciphertext)
        // The MAC is checked before any decryption, and a mismatch throws.
        require(MessageDigest.isEqual(mac, data.copyOfRange(data.size - 32, data.size))) { "invalid MAC" }
        val padded = ByteArray(ciphertext.size)
        ChaCha7539Engine().apply {
            init(false, ParametersWithIV(KeyParameter(keys, 0, 32), keys, 32, 12))
            processBytes(ciphertext, 0, ciphertext.size, padded, 0)
        }
        // The first two plaintext bytes hold the message length, big-endian.
        val length = ((padded[0].toInt() and 0xFF) shl 8) or (padded[1].toInt() and 0xFF)
        // The total size must match the padding rule exactly, so a forged length is rejected.
        require(length > 0 && padded.size == 2 + paddedLength(length)) { "invalid padding" }
        return String(padded, 2, length, Charsets.UTF_8)
    }

    private fun paddedLength(length: Int): Int {
        // Lengths 1–32 pad to 32. At 300, the next power is 512 and the chunk 64, so it pads to
        // 320; at 33 the chunk is 32, giving 64.
        if (length <= 32) return 32
        val nextPower = Integer.highestOneBit(length - 1) shl 1
        val chunk = if (nextPower <= 256) 32 else nextPower / 8
        return chunk * ((length - 1) / chunk + 1)
    }

    // The x coordinate of privateKey * P, where P is the even-y point with x = [peerPubX].
    private fun sharedX(privateKey: ByteArray, peerPubX: ByteArray): ByteArray =
        Secp256k1.pubKeyTweakMul(byteArrayOf(2) + peerPubX, privateKey).copyOfRange(1, 33)

    private fun nip04Cipher(mode: Int, privateKey: ByteArray, peerPubX: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(sharedX(privateKey, peerPubX), "AES"), IvParameterSpec(iv))
        }

    /**
     * A new Mac per call avoids sharing keyed state between callers.
     */
    private fun hmacSha256(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)
}
