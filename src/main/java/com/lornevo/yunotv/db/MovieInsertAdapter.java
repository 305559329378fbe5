/*
 * Gives EntityInsertionAdapter the SQL and bindings to write a whole Movie row, all fourteen
 * columns in one statement. bind fills the placeholders in createQuery's column order. Its two
 * static helpers bind NULL for null fields instead of passing null to bindString or bindLong.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Movie;

class MovieInsertAdapter extends EntityInsertionAdapter<Movie> {
    /*package*/ final MovieDaoImpl dao;

    /*package*/ MovieInsertAdapter(MovieDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * A movie already stored under the same id is replaced, so a new download refreshes it.
     */
    @Override
    public String createQuery() {
        // The column list, the fourteen placeholders and the indexes in bind must stay in step;
        // adding a column means changing all three.
        return "INSERT OR REPLACE INTO `Movie` (`id`,`num`,`name`,`imageUrl`,`streamType`,`rating`,`rating5Based`,"
                + "`extension`,`added`,`categoryId`,`mediaType`,`streamUrl`,`createdAt`,`isFavorite`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Movie value) {
        bindText(stmt, 1, value.getId());
        bindNumber(stmt, 2, value.getNum());
        bindText(stmt, 3, value.getName());
        bindText(stmt, 4, value.getImageUrl());
        bindText(stmt, 5, value.getStreamType());
        bindText(stmt, 6, value.getRating());
        bindText(stmt, 7, value.getRating5Based());
        bindText(stmt, 8, value.getExtension());
        bindText(stmt, 9, value.getAdded());
        bindText(stmt, 10, value.getCategoryId());
        // Stored as the MediaType ordinal, or NULL when no type is set.
        bindNumber(stmt, 11, MediaTypeConverter.toInteger(value.getMediaType()));
        bindText(stmt, 12, value.getStreamUrl());
        stmt.bindLong(13, value.getCreatedAt());
        // Stored as 1 or 0, the values the favorite queries compare against.
        stmt.bindLong(14, value.isFavorite() ? 1 : 0);
    }

    // Binds a nullable column, NULL for null; the channel and series inserts use these too
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * A non-null Integer is widened to long for bindLong.
     */
    static void bindNumber(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }
}
