/*
 * Reads AlertFireEntry rows from the dao's database; kind decides both the shape of the result and
 * where the statement is released. Kind 0 returns every row as a list and leaves the statement
 * bound for finalize to release. Any other kind returns the first row or null and releases the
 * statement as soon as call ends. Both shapes map the seven columns the same way, with only
 * context allowed to be null.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class FiredRulesQuery implements Callable<Object> {
    /**
     * 0 selects the list read with deferred release; any other value selects the single-row read.
     */
    public final int kind;
    public final AlertFireDao dao;
    public final RoomSQLiteQuery statement;

    public FiredRulesQuery(AlertFireDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    // The statement of an observed query is released only once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Kinds other than 0 already released their statement in call, so only kind 0 releases
        // here; the others fall through to the default finalize.
        if (this.kind != 0) {
            super.finalize();
        } else {
            this.statement.release();
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Unlike the default branch, this finally does not release the statement, so the
                // statement stays usable for later calls.
                Cursor cursor = DBUtil.query((CairnDatabase_Impl) this.dao.database, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int ruleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
                    int directionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                    int observedValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "observedValue");
                    int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int firedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firedAtEpochMs");
                    // Sized from getCount; an empty result gives an empty list, never null.
                    ArrayList entries = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only context is checked with isNull; the other text columns go straight
                        // through getString, and id and firedAtEpochMs through getLong.
                        entries.add(new AlertFireEntry(cursor.getLong(idIndex), cursor.getString(ruleIdIndex), cursor.getString(directionIndex), cursor.getString(observedValueIndex), cursor.isNull(contextIndex) ? null : cursor.getString(contextIndex), cursor.getString(priorityIndex), cursor.getLong(firedAtIndex)));
                    }
                    return entries;
                } finally {
                    cursor.close();
                }
            default:
                CairnDatabase_Impl database = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query = this.statement;
                Cursor rowCursor = DBUtil.query(database, query, false);
                try {
                    int rowIdIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "id");
                    int rowRuleIdIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "ruleId");
                    int rowDirectionIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "direction");
                    int rowObservedValueIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "observedValue");
                    int rowContextIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "context");
                    int rowPriorityIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "priority");
                    int rowFiredAtIndex = CursorUtil.getColumnIndexOrThrow(rowCursor, "firedAtEpochMs");
                    String context = null;
                    AlertFireEntry alertFireEntry = null;
                    // Only the first row is mapped; with no rows the method returns null.
                    if (rowCursor.moveToFirst()) {
                        long id = rowCursor.getLong(rowIdIndex);
                        String ruleId = rowCursor.getString(rowRuleIdIndex);
                        String direction = rowCursor.getString(rowDirectionIndex);
                        String observedValue = rowCursor.getString(rowObservedValueIndex);
                        // context stays null for SQL NULL, as in the list branch.
                        if (!rowCursor.isNull(rowContextIndex)) {
                            context = rowCursor.getString(rowContextIndex);
                        }
                        alertFireEntry = new AlertFireEntry(id, ruleId, direction, observedValue, context, rowCursor.getString(rowPriorityIndex), rowCursor.getLong(rowFiredAtIndex));
                    }
                    return alertFireEntry;
                } finally {
                    // The cursor is closed and the statement released even if a column lookup
                    // throws.
                    rowCursor.close();
                    query.release();
                }
        }
    }
}
