package space.cairn.data.cache

import app.cache.SparklineCacheEntry
import app.metrics.ChartWindow
import app.metrics.FiatCurrency
import app.metrics.Point
import app.metrics.Sparkline
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.time.Instant

private val listSerializer = ListSerializer(SparklinePointJson.serializer())

internal fun Sparkline.toRecord(json: Json): SparklineCacheEntry {
    // toEpochMilli drops anything finer than a millisecond, so a round trip can move a point by
    // under a millisecond.
    return SparklineCacheEntry(
        fiatCode = fiat.code,
        windowCode = window.name,
        pointsJson = json.encodeToString(listSerializer, points.map { SparklinePointJson(it.timestamp.toEpochMilli(), it.amount) }),
        fetchedAtEpochMs = fetchedAt.toEpochMilli(),
    )
}

internal fun SparklineCacheEntry.toDomain(json: Json): Sparkline {
    val decoded = json.decodeFromString(listSerializer, pointsJson)
    val list = decoded.map { Point(Instant.ofEpochMilli(it.ts), it.amt) }
    // Unknown fiat codes throw here. ChartWindow.valueOf throws on unknown names, and malformed
    // JSON throws in decodeFromString.
    val fiat = FiatCurrency.fromCode(fiatCode)
        ?: throw IllegalArgumentException("Unknown fiat: $fiatCode")
    return Sparkline(
        fiat = fiat,
        window = ChartWindow.valueOf(windowCode),
        points = list,
        fetchedAt = Instant.ofEpochMilli(fetchedAtEpochMs),
    )
}
