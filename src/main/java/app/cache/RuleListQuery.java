/*
 * Reads alert rules from the dao's database as AlertRuleEntry lists, mapping id, category, label,
 * enabled, isCritical, ruleJson and createdAtEpochMs the same way in every kind. The kinds differ
 * only in when the statement is released: kind 0 leaves it bound across calls and releases it in
 * finalize, while kind 1 and any other kind release it at the end of each call.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class RuleListQuery implements Callable<Object> {
    /**
     * 0 defers the release to finalize; 1 and every other value release the statement in call.
     */
    public final int kind;
    public final AlertRuleDao dao;
    public final RoomSQLiteQuery statement;

    public RuleListQuery(AlertRuleDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    // The statement of an observed query is released only once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Kind 1 and the default branch already released their statement in call, so only kind 0
        // releases here.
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
                // This finally closes only the cursor, so the statement survives for the next
                // call.
                Cursor cursor = DBUtil.query((CairnDatabase_Impl) this.dao.database, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int criticalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCritical");
                    // getColumnIndexOrThrow throws for a missing column, and the cursor is still
                    // closed by finally.
                    int ruleJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleJson");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    // Sized from getCount; a query that matches nothing gives an empty list, not
                    // null.
                    ArrayList rules = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // enabled and isCritical are read as integers, and any nonzero value means
                        // true: 1 gives true and 0 gives false.
                        rules.add(new AlertRuleEntry(cursor.getString(idIndex), cursor.getString(categoryIndex), cursor.getString(labelIndex), cursor.getInt(enabledIndex) != 0, cursor.getInt(criticalIndex) != 0, cursor.getString(ruleJsonIndex), cursor.getLong(createdAtIndex)));
                    }
                    return rules;
                } finally {
                    cursor.close();
                }
            case 1:
                CairnDatabase_Impl database = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query = this.statement;
                Cursor cursor2 = DBUtil.query(database, query, false);
                try {
                    int idIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int categoryIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "category");
                    int labelIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "label");
                    int enabledIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "enabled");
                    int criticalIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "isCritical");
                    int ruleJsonIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "ruleJson");
                    int createdAtIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAtEpochMs");
                    // Same mapping as kind 0; this branch differs only in the release in its
                    // finally.
                    ArrayList rules2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        rules2.add(new AlertRuleEntry(cursor2.getString(idIndex2), cursor2.getString(categoryIndex2), cursor2.getString(labelIndex2), cursor2.getInt(enabledIndex2) != 0, cursor2.getInt(criticalIndex2) != 0, cursor2.getString(ruleJsonIndex2), cursor2.getLong(createdAtIndex2)));
                    }
                    return rules2;
                } finally {
                    cursor2.close();
                    // Releasing here ends this statement's use with this call.
                    query.release();
                }
            // Any kind other than 0 and 1 lands here and behaves exactly like kind 1.
            default:
                CairnDatabase_Impl database3 = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query3 = this.statement;
                Cursor cursor3 = DBUtil.query(database3, query3, false);
                try {
                    int idIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int categoryIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "category");
                    int labelIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "label");
                    int enabledIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "enabled");
                    int criticalIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "isCritical");
                    int ruleJsonIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "ruleJson");
                    int createdAtIndex3 = CursorUtil.getColumnIndexOrThrow(cursor3, "createdAtEpochMs");
                    ArrayList rules3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        rules3.add(new AlertRuleEntry(cursor3.getString(idIndex3), cursor3.getString(categoryIndex3), cursor3.getString(labelIndex3), cursor3.getInt(enabledIndex3) != 0, cursor3.getInt(criticalIndex3) != 0, cursor3.getString(ruleJsonIndex3), cursor3.getLong(createdAtIndex3)));
                    }
                    return rules3;
                } finally {
                    cursor3.close();
                    query3.release();
                }
        }
    }
}
