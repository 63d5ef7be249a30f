package app.alerts.ui

// The kind of ActionRunner that belongs elsewhere, as it was recovered, out of the build: 3 is
// OkHttp's HTTP/2 reader loop (library code the minified build merged in) with its constructor.
// The kinds in the build (0 hands a value on, 1 deletes an alert rule, 2 disables a pinned
// certificate on the Bitcoin node screen, else a widget's label) are in ActionRunner.kt (README).

import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch

    /**
     * This fixes kind 3 and swaps the argument order: the reader becomes target and the connection
     * becomes payload.
     */
    constructor(connection: j8.o_2, reader: j8.s_2) : this(3, reader, connection)

internal fun ActionRunner.otherKinds() {
        when (kind) {
            3 -> {
                val conn = payload as j8.o_2
                val reader = target as j8.s_2
                try {
                    // The first read must succeed before the loop runs. Every exit path passes the
                    // reader to d8.b_2.d exactly once. IOException is absorbed, and any other
                    // Throwable is rethrown after conn.b.
                    if (!reader.b(true, this)) throw IOException("Required SETTINGS preface not received")
                    while (reader.b(false, this)) {}
                } catch (e: IOException) {
                    conn.b(2, 2, e)
                    d8.b_2.d(reader)
                    return
                } catch (e: Throwable) {
                    conn.b(3, 3, null)
                    d8.b_2.d(reader)
                    throw e
                }
                conn.b(1, 9, null)
                d8.b_2.d(reader)
            }
        }
}
