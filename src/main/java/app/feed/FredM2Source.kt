/*
 * Fetches a remote CSV series with a blocking HTTP call and returns the value from its newest row
 * that holds a number. A non-2xx status, fewer than two non-blank lines, or no numeric row each
 * throw IllegalStateException, so the nullable return type never yields null here.
 */
package app.feed

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

class FredM2Source(val client: OkHttpClient) {
    fun fetchM2(): Double? {
        val request = Request.Builder().apply {
            url("https://fred.stlouisfed.org/graph/fredgraph.csv?id=M2SL")
            get()
        }.build()
        // Runs synchronously on the calling thread, and use closes the response on every exit,
        // including each throw below.
        val response = RealCall(client, request, false).execute()
        response.use {
            if (!it.isSuccessful) {
                throw IllegalStateException("FRED HTTP ${it.code}")
            }
            val body = it.body?.string().orEmpty()
            val lines = body.lineSequence()
                .map { line -> line.trim() }
                .filter { line -> line.isNotBlank() }
                .toList()
            // Requires a header line plus at least one data line; a missing body gives no lines
            // and ends here.
            if (lines.size < 2) {
                throw IllegalStateException("FRED CSV too short")
            }
            // Newest row whose value column parses as a number
            val latest = lines.asReversed().firstOrNull { line ->
                val parts = line.split(',')
                // For the lines DATE,VALUE then a,5.0 then b,. the reversed scan rejects the dot
                // row and returns 5.0; the header and rows with extra commas never match.
                parts.size == 2 && parts[1].toDoubleOrNull() != null
            } ?: throw IllegalStateException("FRED CSV has no numeric value")
            return latest.split(',')[1].toDouble()
        }
    }
}
