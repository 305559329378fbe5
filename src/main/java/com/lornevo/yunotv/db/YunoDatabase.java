/*
 * Room database that exposes one DAO per table and supplies its own clearAllTables, which empties
 * every table named in DatabaseCallback.TABLES in a single transaction and refuses to run on the
 * main thread. onOpened lets the open callback store the opened SQLite connection in the base
 * class and start its invalidation tracking, which is what lets observed queries refresh after
 * writes.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's Room database. Room opens it through YunoDatabase_Impl.
 */
public abstract class YunoDatabase extends RoomDatabase {

    public abstract CategoryDao getCategoryDao();

    public abstract ChannelDao getChannelDao();

    public abstract FavoriteDao getFavoriteDao();

    public abstract MediaPlayMetaDao getMediaPlayMetaDao();

    public abstract MovieDao getMovieDao();

    public abstract SeriesDao getSeriesDao();

    @Override
    public void clearAllTables() {
        // Throws on the main thread instead of blocking the UI while every table is deleted.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            for (String table : DatabaseCallback.TABLES) {
                // DELETE with no WHERE removes every row; table names come only from the TABLES
                // list and are quoted with backticks.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // Lets the open callback reach the members RoomDatabase keeps protected
    static void onOpened(YunoDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
        // Without this step, LiveData queries would not be told about later writes and would keep
        // showing old rows.
        database.internalInitInvalidationTracker(db);
    }
}
