/*
 * Three suspend bodies over ClockPreferences, picked by kind. Kind 0 removes salt, hash,
 * iterations, failed_count and last_failed_at and then passes false to clockState.l. Kind 1
 * reports whether a hash is stored, and kind 2 computes how many milliseconds of lockout remain.
 * Each call goes through invoke, which makes a fresh copy with create and runs invokeSuspend on
 * it. All three read the SharedPreferences held by store.preferences.
 */
package app.settings;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PinLockLambda extends SuspendLambda implements Function2 {
    public final int kind;
    public final ClockPreferences store;

    public PinLockLambda(ClockPreferences store, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        switch (kind) {
            case 0:
                return new PinLockLambda(store, completion, 0);
            case 1:
                return new PinLockLambda(store, completion, 1);
            default:
                return new PinLockLambda(store, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                {
                    PinLockLambda lambda = (PinLockLambda) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                return ((PinLockLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PinLockLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    ClockPreferences store = this.store;
                    SharedPreferences value = (SharedPreferences) store.preferences.getValue();
                    if (value != null) {
                        // All five keys go through one editor and a single apply, so they are
                        // cleared together in memory while the disk write is queued. Each null
                        // check simply stops the chain.
                        SharedPreferences.Editor editor = value.edit();
                        if (editor != null) {
                            SharedPreferences.Editor afterSalt = editor.remove("salt");
                            if (afterSalt != null) {
                                SharedPreferences.Editor afterHash = afterSalt.remove("hash");
                                if (afterHash != null) {
                                    SharedPreferences.Editor afterIterations = afterHash.remove("iterations");
                                    if (afterIterations != null) {
                                        SharedPreferences.Editor afterFailedCount = afterIterations.remove("failed_count");
                                        if (afterFailedCount != null) {
                                            SharedPreferences.Editor afterLastFailedAt = afterFailedCount.remove("last_failed_at");
                                            if (afterLastFailedAt != null) {
                                                afterLastFailedAt.apply();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when preferences are null, so clockState is reset to false whether
                    // or not any keys were removed.
                    o7.x0_2 clockState = store.clockState;
                    Boolean falseValue = Boolean.FALSE;
                    clockState.l(null, falseValue);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    SharedPreferences value = (SharedPreferences) this.store.preferences.getValue();
                    // Null preferences count as no PIN set.
                    return value != null && value.contains("hash");
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    ClockPreferences store = this.store;
                    SharedPreferences value = (SharedPreferences) store.preferences.getValue();
                    long zero = 0L;
                    Long lockoutMs;
                    // Without preferences there is no lockout, so the result is 0.
                    if (value == null) {
                        lockoutMs = new Long(0L);
                    } else {
                        int failedCount = value.getInt("failed_count", 0);
                        long lastFailedAt = value.getLong("last_failed_at", 0L);
                        long backoffMs;
                        // Backoff starts at the fifth failure and doubles with each further
                        // failure: 5 gives 30000, 6 gives 60000, 7 gives 120000 and 8 gives
                        // 240000. From 9 on, the shift stays at 4, which gives 480000, and the cap
                        // cuts it to 300000.
                        if (failedCount < 5) {
                            backoffMs = 0L;
                        } else {
                            int exponent = failedCount - 5;
                            backoffMs = 30000L << (exponent > 4 ? 4 : exponent);
                            if (backoffMs > 300000L) {
                                backoffMs = 300000L;
                            }
                        }
                        // The remaining wait is the failure time plus the backoff minus now,
                        // floored at zero. For example, 7 failures with the last one 10000 ms ago
                        // leave 110000 ms.
                        long remainingMs = lastFailedAt + backoffMs - store.clock.millis();
                        long clamped = remainingMs >= 0L ? remainingMs : zero;
                        lockoutMs = new Long(clamped);
                    }
                    return lockoutMs;
                }
        }
    }
}
