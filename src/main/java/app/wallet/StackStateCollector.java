/*
 * Combines a wallet list, a Boolean flag and an optional EmailVerification into a StackUiState.
 * invoke receives those three values plus a Continuation. It builds a fresh collector, stores the
 * values in that collector's fields and runs invokeSuspend straight away. invokeSuspend has no
 * suspension point and returns the state directly.
 */
package app.wallet;

import java.util.Iterator;
import java.util.List;

import app.model.CostBasisMethod;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import space.cairn.data.config.EmailVerification;
import space.cairn.domain.stack.StackDefinition;

import app.market.WatchedWallet;

public final class StackStateCollector extends SuspendLambda implements Function4 {

    public List wallets;
    public boolean enabled;
    public EmailVerification emailVerification;

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final StackStateCollector stackStateCollector = new StackStateCollector(4, (Continuation)o4);
        stackStateCollector.wallets = (List)o;
        // The cast to Boolean is unboxed into a boolean, so a null o2 throws NullPointerException.
        stackStateCollector.enabled = (Boolean)o2;
        stackStateCollector.emailVerification = (EmailVerification)o3;
        return stackStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final List list = this.wallets;
        boolean b = this.enabled;
        // The state records only whether an EmailVerification is present, not what it holds.
        final boolean b2 = this.emailVerification != null;
        final Iterator iterator = list.iterator();
        // Use the cost basis method of the first wallet whose stack defines one.
        CostBasisMethod costBasisMethod;
        // costBasisMethod is reset to null before each hasNext check, so an empty or exhausted
        // iterator ends the loop with null. For three wallets where only the third has a method,
        // the first two leave null and the loop continues, and the third ends it.
        do {
            final boolean hasNext = iterator.hasNext();
            costBasisMethod = null;
            if (!hasNext) {
                break;
            }
            final WatchedWallet watchedWallet = (WatchedWallet)iterator.next();
            final StackDefinition stackDefinition = watchedWallet.stackDefinition;
            if (stackDefinition != null) {
                costBasisMethod = stackDefinition.costBasisMethod;
            }
        } while (costBasisMethod == null);
        // When no wallet supplies a method, including when the list is empty, FIFO is used.
        final CostBasisMethod method = (costBasisMethod == null) ? CostBasisMethod.FIFO : costBasisMethod;
        return new StackUiState(list, b, b2, method);
    }

    public StackStateCollector(final int n, final Continuation continuation) {
        super(n, continuation);
    }
}
