/*
 * Turns user input, either a descriptor or a bare extended key, into a WatchKey. parseDescriptor
 * trims the input and drops any '#' suffix. It then takes the script type from the descriptor
 * wrapper or from the key's first four characters, and passes the key text to convertExtendedKey.
 * That function checks length and checksum, then re-encodes each accepted key with its version set
 * to 0x0488B21E, so all three accepted versions give one canonical string. Failures come back as
 * Err values rather than exceptions.
 */
package app.widget2

import app.model.Err
import app.model.InvalidEncoding
import app.model.Ok
import app.model.ParseFailure
import app.model.ParseResult
import app.model.ScriptType
import app.model.UnsupportedDescriptor
import app.model.WatchKey
import java.nio.ByteBuffer
import org.bitcoinj.core.Base58
import org.bitcoinj.core.Sha256Hash

/**
 * Returns the text between the first '(' and the final ')' only when the text before that '('
 * equals name exactly, so nested wrappers stay inside the result: "sh(wpkh(K))" with "sh" gives
 * "wpkh(K)", and with "wpkh" gives null.
 */
fun extractArgument(value: String, name: String): String? {
    val open = value.indexOf('(')
    if (open < 0) return null
    if (value.substring(0, open) != name) return null
    if (!value.endsWith(")")) return null
    return value.substring(open + 1, value.length - 1)
}

fun convertExtendedKey(s: String): ParseResult<String> {
    val decoded =
        try {
            Base58.decode(s)
        } catch (_: Throwable) {
            // Any Throwable from decoding is turned into InvalidEncoding, so bad characters never
            // escape as exceptions.
            return Err(InvalidEncoding("base58 decode failed"))
        }

    // 82 bytes are a 78-byte body plus a 4-byte checksum, the split the next check relies on.
    if (decoded.size != 82) {
        return Err(InvalidEncoding("expected 82 bytes, got ${decoded.size}"))
    }
    // The first four bytes of the double SHA-256 of bytes 0..77 must equal bytes 78..81.
    if (!Sha256Hash.hashTwice(decoded, 0, 78).copyOf(4).contentEquals(decoded.copyOfRange(78, 82))) {
        return Err(InvalidEncoding("checksum mismatch"))
    }
    // ByteBuffer reads big-endian by default, so the version is the first four bytes in order.
    val version =
        ByteBuffer.wrap(decoded, 0, 4).int

    return when (version) {
        0x0488ADE4,
        0x049D7878,
        0x04B2430C -> {
            Err(ParseFailure.WrongNetwork)
        }
        0x0488B21E,
        0x049D7CB2,
        0x04B24746 -> {
            // Only the body is kept, because the old checksum no longer matches once the version
            // changes.
            val payload = decoded.copyOfRange(0, 78)

            // rewrite the version bytes to the xpub version
            ByteBuffer.wrap(payload, 0, 4).putInt(0x0488B21E)

            // The double SHA-256 is recomputed over the rewritten body, and its first four bytes
            // are appended, giving 82 bytes again.
            val first =
                java.security.MessageDigest
                    .getInstance("SHA-256")
                    .digest(payload)

            val second =
                java.security.MessageDigest
                    .getInstance("SHA-256")
                    .digest(first)

            val checksum = second.copyOfRange(0, 4)

            val data = payload + checksum

            Ok(Base58.encode(data))
        }
        else -> {
            Err(ParseFailure.UnknownVersion)
        }
    }
}

fun parseDescriptor(input: String): ParseResult<WatchKey> {
    // The ifEmpty lambda returns from parseDescriptor, so whitespace-only input yields Empty.
    val s = input.trim().ifEmpty { return Err(ParseFailure.Empty) }
    val core = s.substringBefore('#')

    // Any '(' sends the input down the descriptor path; everything else is treated as a bare key.
    if (core.contains('(')) {
        // "multi(" anywhere in the text is rejected, including when it is nested inside another
        // wrapper.
        if (core.startsWith("multi(") ||
            core.startsWith("sortedmulti(") ||
            core.contains("multi(")
        ) {
            return Err(ParseFailure.MultiSig)
        }

        val (scriptType, keyExpr) = when {
            core.startsWith("wpkh(") ->
                ScriptType.P2WPKH to extractArgument(core, "wpkh")

            core.startsWith("pkh(") ->
                ScriptType.P2PKH to extractArgument(core, "pkh")

            core.startsWith("tr(") ->
                return Err(ParseFailure.Taproot)

            // sh is accepted only around wpkh; every other sh content falls to the else branch.
            core.startsWith("sh(wpkh(") -> {
                val inner = extractArgument(core, "sh")
                    ?: return Err(UnsupportedDescriptor(core.substringBefore("(")))
                ScriptType.P2SH_P2WPKH to extractArgument(inner, "wpkh")
            }

            else ->
                return Err(
                    UnsupportedDescriptor(core.substringBefore("("))
                )
        }

        // keyExpr is null when the wrapper name or the closing ')' does not match, for example
        // "wpkh(K" with no ')'.
        if (keyExpr == null) {
            return Err(UnsupportedDescriptor("malformed wrapper"))
        }

        val (fingerprintHex, rest) =
            if (keyExpr.startsWith("[")) {
                val end = keyExpr.indexOf(']')
                if (end < 0) return Err(InvalidEncoding("missing ]"))
                keyExpr.substring(1, end) to keyExpr.substring(end + 1)
            } else {
                null to keyExpr
            }

        val masterConverted = rest.substringBefore('/')

        return when (val converted = convertExtendedKey(masterConverted)) {
            is Ok -> {
                Ok(
                    WatchKey(
                        originalInput = s,
                        canonicalXpub = converted.value,
                        scriptType = scriptType,
                        accountPathHint = fingerprintHex,
                    )
                )
            }

            is Err -> {
                Err(converted.failure)
            }
        }
    }

    val prefix = s.take(4)

    // The three private prefixes return WrongNetwork before any decoding takes place.
    val scriptType = when (prefix) {
        "xpub" -> ScriptType.P2PKH
        "ypub" -> ScriptType.P2SH_P2WPKH
        "zpub" -> ScriptType.P2WPKH

        "xprv", "yprv", "zprv" ->
            return Err(ParseFailure.WrongNetwork)

        else ->
            return Err(ParseFailure.UnknownVersion)
    }

    return when (val converted = convertExtendedKey(s)) {
        is Ok -> {
            Ok(
                WatchKey(
                    originalInput = s,
                    canonicalXpub = converted.value,
                    scriptType = scriptType,
                    accountPathHint = null,
                )
            )
        }

        is Err -> {
            Err(converted.failure)
        }
    }
}
