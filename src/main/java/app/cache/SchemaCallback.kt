package app.cache

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import space.cairn.data.cache.CairnDatabase_Impl

/**
 * Creates and drops the tables of `cairn.db` (schema version 1) and starts the database's
 * invalidation tracker once the file is open.
 */
class SchemaCallback(private val database: CairnDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        CacheTable.entries.forEach { db.execSQL(it.createSql) }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        CacheTable.entries.forEach { db.execSQL("DROP TABLE IF EXISTS `${it.tableName}`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }
}
