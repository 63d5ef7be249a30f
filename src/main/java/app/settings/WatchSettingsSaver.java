/*
 * Suspend body that writes one WatchSettings into a q3.b_2 passed to invoke. It encodes the
 * settings to a JSON string with store.json and passes that string to h under the key that
 * watchPreferencesKey builds from the settings' walletId.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import space.cairn.domain.watch.WatchSettings;

public final class WatchSettingsSaver extends SuspendLambda implements Function2 {
    /**
     * Holds the q3.b_2 that invoke hands to create.
     */
    public Object scope;
    public final WatchSettingsStore store;
    public final WatchSettings settings;

    public WatchSettingsSaver(WatchSettingsStore store, WatchSettings settings, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.settings = settings;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        WatchSettingsSaver saver = new WatchSettingsSaver(store, settings, completion);
        saver.scope = scope;
        return saver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        WatchSettingsSaver saver = (WatchSettingsSaver) create((q3.b_2) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        q3.b_2 editor = (q3.b_2) this.scope;
        WatchSettings watchSettings = settings;
        // The key comes from walletId alone, so two saves with the same walletId use the same key.
        q3.d_2 key = WatchSettingsStore.watchPreferencesKey(watchSettings.walletId);
        String serialized = store.json.encodeToString(WatchSettings.Companion.serializer(), watchSettings);
        editor.h(key, serialized);
        return Unit.INSTANCE;
    }
}
