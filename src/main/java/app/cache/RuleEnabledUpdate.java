package app.cache;

import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class RuleEnabledUpdate implements Callable<Object> {
    public final RetrofitBuilder dao;
    public final boolean enabled;
    public final String ruleId;

    public RuleEnabledUpdate(RetrofitBuilder dao, boolean enabled, String ruleId) {
        this.dao = dao;
        this.enabled = enabled;
        this.ruleId = ruleId;
    }

    @Override
    public final Object call() {
        // Sets the `enabled` flag of one rule and returns `m6.z_2.a` instead of a row count.
        RetrofitBuilder retrofitBuilder = this.dao;
        b6.e_2 statementPool = (CooldownPolicy) retrofitBuilder.velocityVector;
        n4.o_2 database = (CairnDatabase_Impl) retrofitBuilder.executor;
        t4.i_2 acquire = statementPool.a();
        // Bind indexes are 1-based. `enabled` is stored as 1 or 0 in slot 1, and `ruleId` goes in
        // slot 2.
        acquire.r(1, this.enabled ? 1L : 0L);
        acquire.g(2, this.ruleId);
        try {
            database.c();
            try {
                acquire.c();
                database.p();
            } finally {
                database.j();
            }
        } finally {
            // The statement goes back to the pool even when the write throws.
            statementPool.u(acquire);
        }
        return m6.z_2.a;
    }
}
