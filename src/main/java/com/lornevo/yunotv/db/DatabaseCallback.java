/*
 * Room's schema delegate: it creates the six tables on a fresh database, drops them by name when
 * asked, and hands each newly opened connection to YunoDatabase.onOpened.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates and drops the six tables, and sets up change tracking each time the database opens.
 */
final class DatabaseCallback extends RoomOpenHelper.Delegate {

    /**
     * dropAllTables walks this list, so a table added to createAllTables must also be added here.
     */
    static final String[] TABLES = {"Category", "Channel", "Movie", "Series", "favorite", "media_play_meta"};

    private final YunoDatabase database;

    DatabaseCallback(YunoDatabase database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Category's key is id plus media type, so the same id can be stored once for each type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `name` TEXT, `of` INTEGER, "
                + "`locked` INTEGER NOT NULL, PRIMARY KEY(`id`, `of`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` TEXT NOT NULL, `num` INTEGER, `name` TEXT, "
                + "`imageUrl` TEXT, `streamType` TEXT, `categoryId` TEXT, `mediaType` INTEGER, `streamUrl` TEXT, "
                + "`isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Movie` (`id` TEXT NOT NULL, `num` INTEGER, `name` TEXT, "
                + "`imageUrl` TEXT, `streamType` TEXT, `rating` TEXT, `rating5Based` TEXT, `extension` TEXT, "
                + "`added` TEXT, `categoryId` TEXT, `mediaType` INTEGER, `streamUrl` TEXT, "
                + "`createdAt` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Series` (`id` TEXT NOT NULL, `num` INTEGER, `name` TEXT, "
                + "`imageUrl` TEXT, `categoryId` TEXT, `mediaType` INTEGER, `order` INTEGER NOT NULL, "
                + "`isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // favorite's key is id plus owner, giving one row per item per owner whatever its type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` TEXT NOT NULL, `name` TEXT, `streamUrl` TEXT, "
                + "`imageUrl` TEXT, `owner` TEXT NOT NULL, `type` INTEGER, PRIMARY KEY(`id`, `owner`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_play_meta` (`id` TEXT NOT NULL, "
                + "`lastPlayedPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // Backticks keep each name read as a plain identifier.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /**
     * No rows are seeded when the database is first created.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        YunoDatabase.onOpened(database, db);
    }
}
