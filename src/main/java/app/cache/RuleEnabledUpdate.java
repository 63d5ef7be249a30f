/*
 * Binds the flag and the rule id into the dao's pooled update statement, runs it inside a
 * transaction on the dao's database, then hands the statement back to the pool.
 */
package app.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class RuleEnabledUpdate implements Callable<Object> {
    public final AlertRuleDao dao;
    public final boolean enabled;
    public final String ruleId;

    public RuleEnabledUpdate(AlertRuleDao dao, boolean enabled, String ruleId) {
        this.dao = dao;
        this.enabled = enabled;
        this.ruleId = ruleId;
    }

    @Override
    public final Object call() {
        // Sets the `enabled` flag of one rule and returns `Unit` instead of a row count.
        AlertRuleDao alertRuleDao = this.dao;
        SharedSQLiteStatement statementPool = alertRuleDao.enabledStatement;
        RoomDatabase database = (CairnDatabase_Impl) alertRuleDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // true binds 1 and false binds 0 at placeholder 1; the rule id goes to placeholder 2.
        acquire.bindLong(1, this.enabled ? 1L : 0L);
        acquire.bindString(2, this.ruleId);
        try {
            database.beginTransaction();
            try {
                // The affected-row count is dropped, so an id that matches no rule is not
                // reported.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                // If the update throws, setTransactionSuccessful is never reached and the
                // transaction ends as rolled back; the statement is released afterwards in either
                // case.
                database.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
