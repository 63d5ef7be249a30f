/*
 * Four small suspend bodies share this class, picked by kind: kind 0 calls e() on a q3.b_2 value
 * and then clears its a_2, and kinds 1 to 3 are Boolean tests on a Recomposer.State, an m3.s0_2 or
 * a SharingCommand. The usual path is invoke, which calls create to copy this object with the same
 * kind and the first argument stored in input, then runs invokeSuspend on that copy. Any kind
 * outside 0 to 2 behaves as kind 3.
 */
package app.settings;

import androidx.compose.runtime.Recomposer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.SharingCommand;

public final class ActionLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create. An instance made directly by the constructor has a null input, so
     * invokeSuspend must run on the copy that create returns.
     */
    public Object input;
    public final int kind;

    public ActionLambda(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        switch (kind) {
            case 0:
                {
                    ActionLambda lambda = new ActionLambda(2, completion, 0);
                    lambda.input = input;
                    return lambda;
                }
            case 1:
                {
                    ActionLambda lambda = new ActionLambda(2, completion, 1);
                    lambda.input = input;
                    return lambda;
                }
            case 2:
                {
                    ActionLambda lambda = new ActionLambda(2, completion, 2);
                    lambda.input = input;
                    return lambda;
                }
            default:
                {
                    ActionLambda lambda = new ActionLambda(2, completion, 3);
                    lambda.input = input;
                    return lambda;
                }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    ActionLambda lambda = (ActionLambda) create((q3.b_2) first, (Continuation) second);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                return ((ActionLambda) create((Recomposer.State) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ActionLambda) create((m3.s0_2) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ActionLambda) create((SharingCommand) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        boolean otherwise = false;
        switch (kind) {
            case 0:
                {
                    // Rethrows if the coroutine was resumed with a failure, before input is
                    // touched.
                    ResultKt.throwOnFailure(result);
                    q3.b_2 editor = (q3.b_2) this.input;
                    editor.e();
                    editor.a_2.clear();
                    return Unit.INSTANCE;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // Example: ShutDown gives true, and any other state gives false.
                return (Recomposer.State) this.input == Recomposer.State.ShutDown ? true : otherwise;
            case 2:
                ResultKt.throwOnFailure(result);
                return !((m3.s0_2) this.input instanceof m3.j0_2);
            default:
                ResultKt.throwOnFailure(result);
                // True for every command except START.
                return (SharingCommand) this.input != SharingCommand.START ? true : otherwise;
        }
    }
}
