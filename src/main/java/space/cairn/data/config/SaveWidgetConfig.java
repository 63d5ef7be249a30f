/*
 * A coroutine body that serializes one WidgetInstanceConfig and hands it, with a key built from
 * the widget index, to the preferences object passed in. create stores that object in cachedValue,
 * and invoke casts its first argument to q3.b_2, so callers must supply that type or the cast
 * throws ClassCastException. Saving the same index again builds the same key string.
 */
package space.cairn.data.config;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import settings.WidgetConfigStore;

// Stores one widget's configuration as JSON under the key "widget_<index>".
public final class SaveWidgetConfig extends SuspendLambda implements Function2 {
    public Object cachedValue;
    public final WidgetConfigStore holder;
    public final int index;
    public final WidgetInstanceConfig widgetConfig;

    public SaveWidgetConfig(WidgetConfigStore widgetConfigStore, int i, WidgetInstanceConfig widgetInstanceConfig, Continuation continuation) {
        super(2, continuation);
        this.holder = widgetConfigStore;
        this.index = i;
        this.widgetConfig = widgetInstanceConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveWidgetConfig saveWidgetConfig = new SaveWidgetConfig(this.holder, this.index, this.widgetConfig, continuation);
        saveWidgetConfig.cachedValue = obj;
        return saveWidgetConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveWidgetConfig) create((q3.b_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        q3.b_2 preferences = (q3.b_2) this.cachedValue;
        // The key name is plain concatenation: index 3 gives "widget_3", and a negative index such
        // as -1 gives "widget_-1".
        q3.d_2 key = b7.a.b0("widget_" + this.index);
        z7.c_2 json = this.holder.json;
        WidgetInstanceConfig widgetInstanceConfig = this.widgetConfig;
        preferences.h(key, json.b(WidgetInstanceConfig.Companion.serializer(), widgetInstanceConfig));
        return Unit.INSTANCE;
    }
}
