/*
 * Converts between hex text and byte arrays: hexToBytes pairs digits through hexDigitValue,
 * accepting either case, while bytesToHex writes lowercase digits.
 */
package space.cairn.nwc

object NwcHelpers {
    fun hexToBytes(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "hex string must be even length" }
        // Char 2i is the high nibble, so "1f" gives 0x1F = 31.
        return ByteArray(hex.length / 2) { i ->
            val hi = hexDigitValue(hex[2 * i])
            val lo = hexDigitValue(hex[2 * i + 1])
            ((hi shl 4) or lo).toByte()
        }
    }

    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking undoes sign extension: byte -1 becomes 255, written "ff".
            val v = b.toInt() and 0xFF
            sb.append("0123456789abcdef"[v ushr 4])
            sb.append("0123456789abcdef"[v and 0x0F])
        }
        return sb.toString()
    }

    fun hexDigitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalStateException("invalid hex char: $c")
    }
}
