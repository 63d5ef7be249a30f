/*
 * A coroutine body that restores the saved email verification from shared preferences into the
 * store's state holder. create copies the store into a fresh instance and keeps the incoming
 * CoroutineScope in cachedValue, and invoke builds that instance and runs its invokeSuspend at
 * once. Work happens only when the store's preferences value is non-null; otherwise the call
 * returns Unit with no effect.
 */
package space.cairn.data.config;

import android.content.SharedPreferences;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import app.settings.EmailVerificationStore;

// Reads the stored email verification JSON and publishes it to the store's state.
public final class LoadEmailVerification extends SuspendLambda implements Function2 {
    public Object cachedValue;
    public final EmailVerificationStore holder;

    public LoadEmailVerification(EmailVerificationStore emailVerificationStore, Continuation continuation) {
        super(2, continuation);
        this.holder = emailVerificationStore;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LoadEmailVerification loadEmailVerification = new LoadEmailVerification(this.holder, continuation);
        loadEmailVerification.cachedValue = value;
        return loadEmailVerification;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadEmailVerification) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.cachedValue;
        SharedPreferences sharedPreferences = (SharedPreferences) this.holder.preferences.getValue();
        if (sharedPreferences != null) {
            EmailVerificationStore emailVerificationStore = this.holder;
            Object fromJson;
            // A missing or blank string under email_verification_json leaves fromJson null, and
            // that null still goes to emailVerificationState.k below, so an empty entry replaces
            // any older value with null.
            try {
                fromJson = null;
                String string = sharedPreferences.getString("email_verification_json", null);
                if (string != null && !StringsKt.isBlank(string)) {
                    fromJson = (EmailVerification) emailVerificationStore.json.a(string, EmailVerification.Companion.serializer());
                }
            } catch (Throwable th) {
                // Any throwable raised while reading or decoding is wrapped as a failure, so the
                // state and cleared stay untouched and the error does not escape the coroutine.
                fromJson = ResultKt.createFailure(th);
            }
            if (!(fromJson instanceof Result.Failure)) {
                this.holder.emailVerificationState.k((EmailVerification) fromJson);
                this.holder.cleared = false;
            }
        }
        return Unit.INSTANCE;
    }
}
