/*
 * Cold flow that passes each collection of upstream through a fresh WidgetConfigCollector built
 * from the downstream collector, mapper and bufferSize.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BufferedFlow implements Flow {
    public final Flow upstream;
    public final WidgetConfigLoader mapper;
    public final int bufferSize;

    public BufferedFlow(Flow upstream, WidgetConfigLoader mapper, int bufferSize) {
        this.upstream = upstream;
        this.mapper = mapper;
        this.bufferSize = bufferSize;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        WidgetConfigCollector widgetCollector = new WidgetConfigCollector(collector, mapper, bufferSize);
        Object result = upstream.collect(widgetCollector, continuation);
        // Passes COROUTINE_SUSPENDED through so the caller suspends too; any other completion
        // value from upstream is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
