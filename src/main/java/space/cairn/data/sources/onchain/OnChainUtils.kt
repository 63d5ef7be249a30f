/*
 * Helpers for an on-chain data source that convert dimension resources to dp, turn JSON rows into
 * chart points, and classify watch-list input. The input classifier sends input starting with 1,
 * 3, bc1 or BC1 to bitcoinj mainnet address parsing. Input with no '(' and no other known prefix,
 * and any input containing '(' or starting with a key prefix, goes to parseDescriptor. toDp
 * converts the descriptor results into the same CacheKeyResult type the address path returns.
 */
package space.cairn.data.sources.onchain

import android.content.res.Resources
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.bitcoinj.core.Address
import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.core.SegwitAddress
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script
import app.model.InvalidAddress
import app.widget2.parseDescriptor
import space.cairn.data.models.ChartPoint
import app.model.ExtendedKey
import app.model.Err
import app.model.ParseError
import app.model.ParseFailure
import app.model.Ok
import app.model.ParseResult
import app.model.ScriptType
import app.model.WatchAddress
import app.model.CacheKeyResult
import app.model.WatchAddressEntry
import app.model.WatchKey

/** Adds up the given dimension resources, converted to dp. */
fun sumDimensionsDp(dimenIds: List<Int>, resources: Resources): Float {
    var total = 0f
    for (dimenId in dimenIds) {
        // getDimension returns pixels, so dividing by density gives dp; for example, 32px at
        // density 2.0 adds 16. An empty list returns 0.
        total += resources.getDimension(dimenId) / resources.displayMetrics.density
    }
    return total
}

/**
 * Turns `[label, value]` rows into chart points. Rows that are too short, have a
 * non-primitive or null label, or a value that is not a number are skipped.
 */
fun parseChartPoints(rows: List<List<JsonElement>>): ArrayList<ChartPoint> {
    val points = ArrayList<ChartPoint>()
    for (row in rows) {
        var point: ChartPoint? = null
        if (row.size >= 2) {
            // The safe cast drops arrays and objects, and contentOrNull drops JSON null, so the
            // row is skipped in either case.
            val label = (row[0] as? JsonPrimitive)?.contentOrNull
            if (label != null) {
                // A quoted number such as "3.5" also parses; "abc" yields null and skips the row.
                // Elements after the second are ignored.
                val value = (row[1] as? JsonPrimitive)?.content?.toDoubleOrNull()
                if (value != null) {
                    point = ChartPoint(label, value)
                }
            }
        }
        if (point != null) {
            points.add(point)
        }
    }
    return points
}

/**
 * Classifies user input as a single mainnet address or, failing that, as an
 * extended key or output descriptor.
 */
fun parseWatchInput(input: String): CacheKeyResult {
    val trimmed = input.trim()
    if (trimmed.isEmpty()) return ParseError(ParseFailure.Empty)
    // Any input containing '(' skips address parsing and goes straight to parseDescriptor at the
    // end.
    if (!trimmed.contains('(')) {
        // take(4) returns the whole string when the input is shorter than four characters.
        val prefix = trimmed.take(4)
        if (prefix != "xpub" && prefix != "ypub" && prefix != "zpub" &&
            prefix != "xprv" && prefix != "yprv" && prefix != "zprv"
        ) {
            val candidate = trimmed.trim()
            val isKeyOrDescriptor = candidate.isEmpty() || candidate.contains('(') ||
                candidate.startsWith("xpub") || candidate.startsWith("ypub") ||
                candidate.startsWith("zpub") || candidate.startsWith("xprv") ||
                candidate.startsWith("yprv") || candidate.startsWith("zprv")
            val hasAddressPrefix = candidate.startsWith("1") || candidate.startsWith("3") ||
                candidate.startsWith("bc1") || candidate.startsWith("BC1")
            // Only the exact prefixes 1, 3, bc1 and BC1 count as addresses; for example, "Bc1..."
            // is handed to parseDescriptor.
            if (isKeyOrDescriptor || !hasAddressPrefix) {
                return parseDescriptor(trimmed).toDp()
            }

            val addressText = trimmed.trim()
            val parsed: ParseResult<WatchAddress> = run {
                if (addressText.isEmpty()) return@run Err(ParseFailure.Empty)
                val address = try {
                    // WrongNetwork is caught before its parent AddressFormatException so it maps
                    // to its own failure rather than InvalidAddress.
                    Address.fromString(MainNetParams.get(), addressText)
                } catch (e: AddressFormatException.WrongNetwork) {
                    return@run Err(ParseFailure.WrongNetwork)
                } catch (e: AddressFormatException) {
                    return@run Err(InvalidAddress(e.message ?: "unrecognised format"))
                }
                // A P2SH legacy address maps to P2SH_P2WPKH, and a segwit address with witness
                // version 1 or higher maps to P2TR.
                val scriptType = when (address) {
                    is LegacyAddress ->
                        if (address.outputScriptType == Script.ScriptType.P2SH) ScriptType.P2SH_P2WPKH
                        else ScriptType.P2PKH

                    is SegwitAddress ->
                        if (address.witnessVersion >= 1) ScriptType.P2TR else ScriptType.P2WPKH

                    else -> return@run Err(InvalidAddress("unsupported address type"))
                }
                Ok(WatchAddress(address.toString(), scriptType))
            }
            return when (parsed) {
                is Ok -> WatchAddressEntry(parsed.value)
                is Err -> ParseError(parsed.failure)
            }
        }
    }
    // Reached by input containing '(' or starting with an extended-key prefix.
    return parseDescriptor(trimmed).toDp()
}

/**
 * Wraps a parsed key as ExtendedKey, or keeps the failure unchanged inside ParseError.
 */
fun ParseResult<WatchKey>.toDp(): CacheKeyResult = when (this) {
    is Ok -> ExtendedKey(value)
    is Err -> ParseError(failure)
}
