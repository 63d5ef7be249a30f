/*
 * Keeps WalletConnectService.createAlertRules' locals, such as the watch settings and a key,
 * across suspensions, and calls that method again on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import space.cairn.domain.watch.WatchSettings;

public final class CreateAlertRulesContinuation extends ContinuationImpl {
    public WalletConnectService self;
    public WatchSettings settings;
    public String key;
    public Object result;
    public final WalletConnectService owner;
    public int label;

    public CreateAlertRulesContinuation(WalletConnectService $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null arguments are ignored and state comes from
        // these fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createAlertRules(null, null, this);
    }
}
