/*
 * A coroutine body that persists one EmailVerification and mirrors it into the store's in-memory
 * state. create ignores its argument and copies the store and verification into a new instance,
 * and invoke runs that instance's invokeSuspend directly. If the store's preferences value is
 * null, nothing is written, the state is not touched and cleared keeps its value.
 */
package space.cairn.data.config;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.settings.EmailVerificationStore;

// Writes the email verification as JSON and publishes it to the store's state.
public final class SaveEmailVerification extends SuspendLambda implements Function2 {
    public final EmailVerificationStore holder;
    public final EmailVerification verification;

    public SaveEmailVerification(EmailVerificationStore emailVerificationStore, EmailVerification emailVerification, Continuation continuation) {
        super(2, continuation);
        this.holder = emailVerificationStore;
        this.verification = emailVerification;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveEmailVerification(this.holder, this.verification, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveEmailVerification) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SharedPreferences sharedPreferences = (SharedPreferences) this.holder.preferences.getValue();
        if (sharedPreferences != null) {
            EmailVerificationStore emailVerificationStore = this.holder;
            EmailVerification emailVerification = this.verification;
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            // The string from json.b is saved under the same email_verification_json key that
            // LoadEmailVerification reads, so both must change together.
            z7.c_2 json = emailVerificationStore.json;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so no result or error comes back here.
            editorEdit.putString("email_verification_json", json.b(EmailVerification.Companion.serializer(), emailVerification)).apply();
            o7.x0_2 emailVerificationState = emailVerificationStore.emailVerificationState;
            emailVerificationState.l(null, emailVerification);
            emailVerificationStore.cleared = false;
        }
        return Unit.INSTANCE;
    }
}
