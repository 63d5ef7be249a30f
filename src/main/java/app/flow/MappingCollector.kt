/*
 * Wraps a downstream collector and, for each element, converts, filters or unwraps it according to
 * the kind fixed at construction, then forwards what remains. The secondary constructor ignores
 * its repository and selects kind 1. Kinds 6 and 7 and every unmatched kind pass only ChartCached
 * elements. The casts in kinds 0, 1, 3 and 4 throw ClassCastException on a mismatched element
 * instead of skipping it.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import app.fetch.result.ChartCached
import app.fetch.result.ChartWithTime
import app.fetch.result.ReadableResult
import app.metrics.NumericPayload
import app.settings.EndpointOverrides
import app.settings.QuietHoursRepository
import kotlinx.coroutines.flow.FlowCollector

// Applies the per-element step selected by kind before forwarding to downstream.
class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(downstream: FlowCollector<Any?>, repository: QuietHoursRepository) : this(downstream, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> downstream.emit(value as EndpointOverrides)
            1 -> downstream.emit(QuietHoursRepository.toQuietHours(value as Preferences))
            2 -> if (value is d5.b_2) downstream.emit(value)
            3 -> {
                val result = value as ReadableResult
                // ChartCached and ChartWithTime both unwrap a NumericPayload value; any other
                // ReadableResult gives null and is dropped.
                val number: Double? = when (result) {
                    is ChartCached -> (result.payload as NumericPayload).value
                    is ChartWithTime -> (result.payload as NumericPayload).value
                    else -> null
                }
                if (number != null) downstream.emit(number)
            }
            4 -> {
                val state = value as m3.s0_2<*>
                // With no else branch, this compiles only while the four cases cover s0_2; only
                // c_2 yields data to forward.
                val data = when (state) {
                    is m3.l0_2<*> -> throw state.b
                    is m3.c_2<*> -> state.b
                    is m3.j0_2<*>, is m3.v0_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
                downstream.emit(data)
            }
            // Drops only nulls, leaving other values unchanged.
            5 -> if (value != null) downstream.emit(value)
            6 -> if (value is ChartCached) downstream.emit(value)
            7 -> if (value is ChartCached) downstream.emit(value)
            else -> if (value is ChartCached) downstream.emit(value)
        }
    }
}
