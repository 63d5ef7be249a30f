/*
 * Runs one Room query on the dao's database and maps its first row according to kind: kinds 0 and
 * 1 both build a HistoricalPriceEntry from the fiatCode, dayEpochSec and fiatPerBtc columns, while
 * any other kind reads column 0 as a Long. Every branch closes the cursor and releases the
 * statement in finally, so an instance serves one call.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class FiatRateQuery implements Callable<Object> {
    /**
     * 0 and 1 map rows identically; every other value selects the single-Long read.
     */
    public final int kind;
    public final HistoricalPriceDao dao;
    public final RoomSQLiteQuery statement;

    public FiatRateQuery(HistoricalPriceDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                CairnDatabase_Impl database = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query = this.statement;
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // A missing column throws here, and the finally block still closes the cursor
                    // and releases the query.
                    int fiatCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fiatCode");
                    int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dayEpochSec");
                    int rateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fiatPerBtc");
                    HistoricalPriceEntry historicalPriceEntry = null;
                    // Only the first row is read: an empty result returns null and any further
                    // rows are ignored.
                    if (cursor.moveToFirst()) {
                        historicalPriceEntry = new HistoricalPriceEntry(cursor.getString(fiatCodeIndex), cursor.getLong(dayIndex), cursor.getDouble(rateIndex));
                    }
                    return historicalPriceEntry;
                } finally {
                    cursor.close();
                    query.release();
                }
            case 1:
                CairnDatabase_Impl database2 = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query2 = this.statement;
                Cursor cursor2 = DBUtil.query(database2, query2, false);
                try {
                    int fiatCodeIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "fiatCode");
                    int dayIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "dayEpochSec");
                    int rateIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "fiatPerBtc");
                    HistoricalPriceEntry historicalPriceEntry2 = null;
                    if (cursor2.moveToFirst()) {
                        historicalPriceEntry2 = new HistoricalPriceEntry(cursor2.getString(fiatCodeIndex2), cursor2.getLong(dayIndex2), cursor2.getDouble(rateIndex2));
                    }
                    return historicalPriceEntry2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
            default:
                CairnDatabase_Impl database3 = (CairnDatabase_Impl) this.dao.database;
                RoomSQLiteQuery query3 = this.statement;
                Cursor cursor3 = DBUtil.query(database3, query3, false);
                try {
                    Long result = null;
                    // Null is returned both when there are no rows and when column 0 of the first
                    // row is SQL NULL, instead of the 0 that getLong would give; a stored 42 comes
                    // back as Long 42.
                    if (cursor3.moveToFirst()) {
                        if (!cursor3.isNull(0)) {
                            result = Long.valueOf(cursor3.getLong(0));
                        }
                    }
                    return result;
                } finally {
                    // Released in finally, so the statement is returned even when reading the
                    // cursor throws.
                    cursor3.close();
                    query3.release();
                }
        }
    }
}
