/*
 * Gathers small unrelated helpers behind one class whose kind field picks behavior where it
 * matters. Some interface methods are fixed: a full-size rectangle outline, a no-op logger and an
 * index callback that does nothing. The companion holds stateless helpers for length-prefixed
 * protocol lists, navigation entries, gradients, response bodies, typefaces and header checks.
 * These helpers share no state, so they can be called in any order.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import engines.EngineHook
import fonts.FontHook
import hooks.IndexedHook
import okhttp3.Protocol
import okhttp3.Response
import okio.Buffer
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import java.io.EOFException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import space.cairn.util.WalletUtils

class AppUtils(val kind: Int) : ILoggerFactory, IndexedHook, Shape, FontHook, EngineHook {

    /**
     * Ignores layout direction and density. The outline spans from the origin to the full size, so
     * a 100×40 size gives the rectangle (0,0)-(100,40).
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Rectangle(Rect(Offset.Zero, size))
    }

    /**
     * Every name gets the same no-op logger, so logging through this factory produces no output.
     */
    override fun getLogger(name: String): Logger = NOPLogger.NOP_LOGGER

    override fun onIndexed(index: Int, value: Any?) {}

    /** Looks up the JCA engine type chosen by [kind]; a null [provider] uses the default one. */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any {
        // Kinds 14 to 19 select Cipher, KeyAgreement, KeyFactory, KeyPairGenerator, Mac and
        // MessageDigest. Any other kind, including 0 or 20, falls through to Signature. Unknown
        // algorithms surface as the declared checked exceptions.
        return when (kind) {
            14 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            15 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            16 -> if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider)
            17 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(algorithm, provider)
            18 -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
            19 -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    /** True when the result is OK and at least one requested permission was granted. */
    fun parseResult(intent: Intent?, resultCode: Int): Boolean {
        // A null intent or any result code other than -1 returns false without reading extras.
        if (intent != null && resultCode == -1) {
            val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            var granted = false
            if (grantResults != null) {
                // Stops at the first entry equal to 0, so [-1, 0] gives true, while an all-nonzero
                // or missing array gives false.
                for (result in grantResults) {
                    if (result == 0) {
                        granted = true
                        break
                    }
                }
            }
            return granted
        }
        return false
    }

    override fun toString(): String {
        // Only kind 10 has a fixed name. Every other kind uses the default object string.
        return when (kind) {
            10 -> "RectangleShape"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Removes every HTTP_1_0 entry and keeps the rest in order, as their string forms.
         */
        fun filterProtocolNames(protocols: List<Protocol>): List<String> {
            return protocols
                .filter { it != Protocol.HTTP_1_0 }
                .map { it.toString() }
        }

        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // Each name is written as a single length byte followed by its UTF-8 text. For
            // example, [HTTP_1_1, HTTP_2] becomes 8 "http/1.1" 2 "h2", 12 bytes in all. The length
            // counts chars and writeByte keeps the low 8 bits, so the format assumes short ASCII
            // names.
            val result = Buffer()
            for (protocol in filterProtocolNames(protocols)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        fun newNavEntry(
            context: Context,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            navViewModelStoreProvider: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // A fresh random UUID is used as the id, so two calls with identical arguments still
            // give entries with distinct ids.
            return NavBackStackEntry.create(
                context, destination, arguments,
                hostLifecycleState, navViewModelStoreProvider,
                UUID.randomUUID().toString()
            )
        }

        /** Vertical gradient; bit 2 of [endX] defaults the start to 0, bit 4 the end to infinity. */
        fun brushingOffsets(list: List<Color>, start: Float, end: Float, endX: Int): Brush {
            // Flags are bits of endX. For example, 6 sets both: start y becomes 0 and end y
            // becomes infinity, while 0 keeps start and end as given. X is always 0, so the
            // gradient runs vertically.
            val endY = if ((endX and 4) != 0) Float.POSITIVE_INFINITY else end
            return Brush.linearGradient(
                colors = list,
                start = Offset(0.0f, if ((endX and 2) != 0) 0.0f else start),
                end = Offset(0.0f, endY)
            )
        }

        /** Returns [response] without its body, or [response] itself when it has none. */
        fun withoutProxy(response: Response?): Response? {
            // A null response or one with no body is returned as is. Otherwise a copy is built
            // with a null body.
            if (response?.body != null) {
                return response.newBuilder().run {
                    body(null)
                    build()
                }
            }
            return response
        }

        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {
            // A plain request (style 0, normal weight, no family name) returns DEFAULT without
            // creating a new typeface.
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }
            val baseFont = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            // Italic is requested only when style equals 1, and the numeric weight from FontWeight
            // is passed through, so 700 stays 700.
            return Typeface.create(baseFont, weight.weight, style == 1)
        }

        fun createTypefaceByWeight(familyName: String?, weight: FontWeight, style: Int): Typeface {
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }

            val resolvedTypefaceStyle = when (familyName) {
                null -> WalletUtils.resolveFlags(style, weight)
                else -> WalletUtils.resolveFlags(style, weight)
            }

            return when {
                // A null or empty family falls back to the platform default for the resolved style
                // flags. A named family is looked up by name with the same flags.
                familyName == null || familyName.isEmpty() -> Typeface.defaultFromStyle(resolvedTypefaceStyle)
                else -> Typeface.create(familyName, resolvedTypefaceStyle)
            }
        }

        /**
         * A missing property compares unequal, so it returns false.
         */
        fun isDalvikVm() = "Dalvik" == System.getProperty("java.vm.name")

        /** True when [header] is none of the hop-by-hop headers listed here. */
        fun isHopByHopHeader(header: String) = !header.equals("Connection", true) &&
                !header.equals("Keep-Alive", true) &&
                !header.equals("Proxy-Authenticate", true) &&
                !header.equals("Proxy-Authorization", true) &&
                !header.equals("TE" , true) &&
                !header.equals("Trailers" , true) &&
                !header.equals("Transfer-Encoding" , true) &&
                !header.equals("Upgrade" , true)
    }
}
