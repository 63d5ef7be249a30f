package app.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

/**
 * Maps `firedAtEpochMs` rows to `AlertFireEntry`. Kind 0 returns every row as a list and keeps its
 * statement after the call. Any other kind returns only the first row and releases its statement
 * at the end of each call.
 */
public final class FiredRulesQuery implements Callable<Object> {
    public final int kind;
    public final Dispatcher dao;
    public final n4.p_2 statement;

    public FiredRulesQuery(Dispatcher dao, n4.p_2 statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    // The statement of an observed query is released only once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Non-zero kinds already release the statement at the end of `call()`, so only kind 0
        // releases it here.
        if (this.kind != 0) {
            super.finalize();
        } else {
            this.statement.i();
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // This branch never releases the statement, so repeated calls can run it again
                // with the same bound arguments.
                Cursor cursor = h5.e_2.l0((CairnDatabase_Impl) this.dao.executor, this.statement, false);
                try {
                    int idIndex = b7.a.I(cursor, "id");
                    int ruleIdIndex = b7.a.I(cursor, "ruleId");
                    int directionIndex = b7.a.I(cursor, "direction");
                    int observedValueIndex = b7.a.I(cursor, "observedValue");
                    int contextIndex = b7.a.I(cursor, "context");
                    int priorityIndex = b7.a.I(cursor, "priority");
                    int firedAtIndex = b7.a.I(cursor, "firedAtEpochMs");
                    // An empty result gives an empty list, never null.
                    ArrayList entries = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only `context` is checked for SQL NULL. Every other string column is
                        // read as it is.
                        entries.add(new AlertFireEntry(cursor.getLong(idIndex), cursor.getString(ruleIdIndex), cursor.getString(directionIndex), cursor.getString(observedValueIndex), cursor.isNull(contextIndex) ? null : cursor.getString(contextIndex), cursor.getString(priorityIndex), cursor.getLong(firedAtIndex)));
                    }
                    return entries;
                } finally {
                    cursor.close();
                }
            default:
                CairnDatabase_Impl database = (CairnDatabase_Impl) this.dao.executor;
                n4.p_2 query = this.statement;
                Cursor rowCursor = h5.e_2.l0(database, query, false);
                try {
                    int rowIdIndex = b7.a.I(rowCursor, "id");
                    int rowRuleIdIndex = b7.a.I(rowCursor, "ruleId");
                    int rowDirectionIndex = b7.a.I(rowCursor, "direction");
                    int rowObservedValueIndex = b7.a.I(rowCursor, "observedValue");
                    int rowContextIndex = b7.a.I(rowCursor, "context");
                    int rowPriorityIndex = b7.a.I(rowCursor, "priority");
                    int rowFiredAtIndex = b7.a.I(rowCursor, "firedAtEpochMs");
                    String context = null;
                    AlertFireEntry alertFireEntry = null;
                    // Rows after the first are ignored, and an empty result returns null.
                    if (rowCursor.moveToFirst()) {
                        long id = rowCursor.getLong(rowIdIndex);
                        String ruleId = rowCursor.getString(rowRuleIdIndex);
                        String direction = rowCursor.getString(rowDirectionIndex);
                        String observedValue = rowCursor.getString(rowObservedValueIndex);
                        if (!rowCursor.isNull(rowContextIndex)) {
                            context = rowCursor.getString(rowContextIndex);
                        }
                        alertFireEntry = new AlertFireEntry(id, ruleId, direction, observedValue, context, rowCursor.getString(rowPriorityIndex), rowCursor.getLong(rowFiredAtIndex));
                    }
                    return alertFireEntry;
                } finally {
                    rowCursor.close();
                    // The statement is released only after the cursor closes, so this kind runs at
                    // most once per statement.
                    query.i();
                }
        }
    }
}
