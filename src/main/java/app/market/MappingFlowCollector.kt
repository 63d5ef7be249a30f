/*
 * Converts each emitted list of stored rows into a list of domain objects and forwards it
 * downstream, choosing the conversion by kind. Rule rows go through the repository's decodeRule,
 * and rows it returns null for are dropped, so the output can be shorter than the input. Fire rows
 * map field by field, one output per input.
 */
package app.market

import app.cache.AlertFireEntry
import app.cache.AlertRuleEntry
import kotlinx.coroutines.flow.FlowCollector
import space.cairn.domain.alerts.AlertRule

// kind 0 maps stored alert fires; any other kind decodes stored alert rules
private class MappingFlowCollector<T>(
    private val downstream: FlowCollector<List<T>>,
    private val mapper: AlertRepository,
    private val kind: Int,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        if (kind != 0) {
            val decoded: MutableList<AlertRule> = ArrayList(value.size)
            // The list cast itself is unchecked, but the typed loop variable makes each element's
            // type checked as it is read, so a row of the other kind throws ClassCastException.
            for (entry: AlertRuleEntry in value as List<AlertRuleEntry>) {
                val rule = mapper.decodeRule(entry)
                if (rule != null) decoded.add(rule)
            }
            @Suppress("UNCHECKED_CAST")
            downstream.emit(decoded as List<T>)
        } else {
            val decoded: MutableList<AlertFire> = ArrayList(value.size)
            for (f: AlertFireEntry in value as List<AlertFireEntry>) {
                // The row's priority column becomes priorityFlag.
                decoded.add(
                    AlertFire(
                        id = f.id,
                        ruleId = f.ruleId,
                        direction = f.direction,
                        observedValue = f.observedValue,
                        context = f.context,
                        priorityFlag = f.priority,
                        firedAtEpochMs = f.firedAtEpochMs,
                    ),
                )
            }
            @Suppress("UNCHECKED_CAST")
            downstream.emit(decoded as List<T>)
        }
    }
}
