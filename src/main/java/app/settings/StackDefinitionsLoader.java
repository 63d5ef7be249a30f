/*
 * Suspend body that fills store.stacksState with StackDefinition entries saved as JSON in
 * SharedPreferences. It reads one string and decodes it as a list with store.json. On success it
 * calls stacksState.k with the list and then sets persistEnabled to true, in that order. If
 * preferences are null, or reading or decoding throws, neither field changes, so this body sets
 * persistEnabled only after a successful load.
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
import space.cairn.domain.stack.StackDefinition;

public final class StackDefinitionsLoader extends SuspendLambda implements Function2 {
    public Object scope;
    public final StackDefinitionStore store;

    public StackDefinitionsLoader(StackDefinitionStore store, Continuation completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        StackDefinitionsLoader loader = new StackDefinitionsLoader(store, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        StackDefinitionsLoader loader = (StackDefinitionsLoader) create((CoroutineScope) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        StackDefinitionStore store = this.store;
        SharedPreferences value = (SharedPreferences) store.preferences.getValue();
        if (value != null) {
            Object decoded;
            try {
                String string = value.getString("stack_definitions_json", null);
                // Missing or blank text, such as whitespace only, counts as zero stacks and still
                // sets persistEnabled.
                if (string != null && !StringsKt.isBlank(string)) {
                    decoded = (List) store.json.decodeFromString(string, BuiltinSerializersKt.ListSerializer(StackDefinition.Companion.serializer()));
                } else {
                    decoded = EmptyList.INSTANCE;
                }
            } catch (Throwable e) {
                decoded = ResultKt.createFailure(e);
            }
            if (!(decoded instanceof Result.Failure)) {
                List list = (List) decoded;
                store.stacksState.k(list);
                store.persistEnabled = true;
            }
        }
        return Unit.INSTANCE;
    }
}
