/*
 * Suspend body that loads saved NwcConnection entries from SharedPreferences into
 * store.connections. It reads one JSON string and decodes it as a list with store.json. On success
 * it calls store.connections.k with the list and then sets store.loaded. When the preferences
 * object is null, or when reading or decoding throws, it returns Unit without touching either
 * field.
 */
package app.settings;

import android.content.SharedPreferences;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import space.cairn.domain.lightning.NwcConnection;

public final class NwcConnectionsLoader extends SuspendLambda implements Function2 {
    public Object scope;
    public final NwcConnectionStore store;

    public NwcConnectionsLoader(NwcConnectionStore store, Continuation completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        NwcConnectionsLoader loader = new NwcConnectionsLoader(store, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        NwcConnectionsLoader loader = (NwcConnectionsLoader) create((CoroutineScope) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        NwcConnectionStore store = this.store;
        SharedPreferences value = (SharedPreferences) store.prefs.getValue();
        if (value != null) {
            Object decoded;
            try {
                String string = value.getString("nwc_connections_json", null);
                // A missing or blank value counts as no connections: an empty list is pushed and
                // loaded still becomes true. For example, a stored "  " gives an empty list.
                if (string != null && !StringsKt.isBlank(string)) {
                    decoded = (List) store.json.decodeFromString(BuiltinSerializersKt.ListSerializer(NwcConnection.Companion.serializer()), string);
                } else {
                    decoded = EmptyList.INSTANCE;
                }
            } catch (Throwable e) {
                decoded = ResultKt.createFailure(e);
            }
            if (!(decoded instanceof Result.Failure)) {
                List list = (List) decoded;
                store.connections.k(list);
                store.loaded = true;
            }
        }
        return Unit.INSTANCE;
    }
}
