/*
 * Keeps deleteRule's service and name for AlertRepository while the deletion is suspended.
 */
package app.market;

/**
 * Continuation state for {@link AlertRepository#deleteRule}.
 */
public final class NamedServiceStepContinuation extends s6.c_2 {
    public final AlertRepository owner;

    public NamedServiceStepContinuation(AlertRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public AlertRepository service;
    public String name;
    public Object result;
    public int label;
    /**
     * ORs Integer.MIN_VALUE into label, so 1 becomes 0x80000001, then calls deleteRule with this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteRule(null, this);
    }
}
