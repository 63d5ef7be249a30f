/*
 * Resumable frame for DefinitionEmitter.emit. invokeSuspend records the resume value, sets the top
 * bit of label and re-enters emit with a null value and this frame.
 */
package app.alerts2;

import app.market.DefinitionEmitter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SinkEmit extends ContinuationImpl {
    public Object result;
    public int label;
    public final DefinitionEmitter emitter;

    public SinkEmit(DefinitionEmitter definitionEmitter, Continuation continuation) {
        super(continuation);
        this.emitter = definitionEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.emitter.emit(null, this);
    }
}
