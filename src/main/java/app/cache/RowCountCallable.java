/*
 * Runs the alert-fire DAO's prune statement with threshold bound as its only parameter, inside a
 * transaction, and returns the number of deleted rows as an Integer. A failed delete skips
 * setTransactionSuccessful, so it is rolled back, and the outer finally returns the statement to
 * the DAO on both paths.
 */
package app.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class RowCountCallable implements Callable {

    public final AlertFireDao dao;

    public final long threshold;

    public RowCountCallable(AlertFireDao dao, long threshold) {
        this.dao = dao;
        this.threshold = threshold;
    }

    @Override
    public final Object call() {
        AlertFireDao dao = this.dao;
        SharedSQLiteStatement pruneStatement = dao.pruneStatement;
        RoomDatabase db = (CairnDatabase_Impl) dao.database;
        SupportSQLiteStatement acquire = pruneStatement.acquire();
        acquire.bindLong(1, this.threshold);
        Integer executeUpdateDelete;
        try {
            db.beginTransaction();
            try {
                executeUpdateDelete = acquire.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            pruneStatement.release(acquire);
        }
        return executeUpdateDelete;
    }
}
