/*
 * Merges four upstream values into one AlertsUiState: an item list, a label list, a quiet-hours
 * settings snapshot and a timestamp. Each invoke builds a fresh instance bound to the continuation
 * passed as the fifth argument, stores the other four arguments in fields, and runs invokeSuspend
 * at once. invokeSuspend then copies them into the state object.
 */
package app.alerts.ui;

import app.settings.QuietHoursSnapshot;
import java.io.Serializable;
import java.util.List;
import core.CoroutineUtilsKt;
import core.Unit;
import coroutines.Continuation;
import suspend.SuspendLambda;
import functions.Function5;

public final class CombineSuspend extends SuspendLambda implements Function5 {
    public List labels;
    public List items;
    public QuietHoursSnapshot config;
    public long timestamp;

    @Override // functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Serializable serializable) {
        CombineSuspend combineSuspend = new CombineSuspend(5, (Continuation) serializable);
        // The first argument becomes items and the second becomes labels, so callers must pass
        // them in that order.
        combineSuspend.items = (List) obj;
        combineSuspend.labels = (List) obj2;
        combineSuspend.config = (QuietHoursSnapshot) obj3;
        combineSuspend.timestamp = ((Number) obj4).longValue();
        return combineSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, before any field is read.
        CoroutineUtilsKt.throwOnFailure(obj);
        return new AlertsUiState(this.items, this.labels, this.config.quietHoursEnabled, this.config.quietStartHour, this.config.quietEndHour, this.timestamp);
    }

    public CombineSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }
}
