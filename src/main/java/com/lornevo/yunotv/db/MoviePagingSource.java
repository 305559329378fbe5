/*
 * Wraps one bound movie query as a Paging DataSource.Factory and maps cursor rows to Movie
 * objects. The DAO acquires and binds the statement and passes it in. Each create() builds a Room
 * LimitOffsetDataSource over that same statement, which loads it one limited, offset page at a
 * time and passes each page's cursor to readMovies. readMovies is static and reads only the
 * cursor's columns by name, so it can map any query that returns the movie columns.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.lornevo.yunotv.vo.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the rows of one movie query. Each data source it makes runs the same statement with a limit
 * and offset, and is invalidated when the movie or category table changes.
 */
class MoviePagingSource extends DataSource.Factory<Integer, Movie> {
    /**
     * Bound once by the DAO and shared by every data source this factory creates; nothing here
     * rebinds it.
     */
    final RoomSQLiteQuery statement;
    /*package*/ final MovieDaoImpl dao;

    /*package*/ MoviePagingSource(MovieDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public LimitOffsetDataSource<Movie> create() {
        // false loads pages outside a transaction. true registers the table observer as soon as
        // the source is built, instead of on its first load.
        return new LimitOffsetDataSource<Movie>(dao.database, statement, false, true, "movie", "category") {
            @Override
            protected List<Movie> convertRows(Cursor cursor) {
                // Receives a cursor holding only the current page's rows.
                return readMovies(cursor);
            }
        };
    }

    // Reads each row as getMovieById does
    static List<Movie> readMovies(Cursor cursor) {
        // A cursor lacking any of these fourteen columns throws here, before rows are read.
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(cursor, "num");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
        final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(cursor, "streamType");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
        final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(cursor, "rating5Based");
        final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
        final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(cursor, "added");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        // Sized to the page's row count; an empty cursor gives an empty list, never null.
        final List<Movie> _res = new ArrayList<Movie>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A NULL num stays null instead of reading as 0.
            final Integer _tmpNum = cursor.isNull(_cursorIndexOfNum) ? null : cursor.getInt(_cursorIndexOfNum);
            final Movie _item = new Movie(cursor.getString(_cursorIndexOfId), _tmpNum,
                    cursor.getString(_cursorIndexOfName), cursor.getString(_cursorIndexOfImageUrl),
                    cursor.getString(_cursorIndexOfStreamType), cursor.getString(_cursorIndexOfRating),
                    cursor.getString(_cursorIndexOfRating5Based), cursor.getString(_cursorIndexOfExtension),
                    cursor.getString(_cursorIndexOfAdded), cursor.getString(_cursorIndexOfCategoryId));
            _item.setMediaType(MediaTypeConverter.toMediaType(
                    cursor.isNull(_cursorIndexOfMediaType) ? null : cursor.getInt(_cursorIndexOfMediaType)));
            _item.setStreamUrl(cursor.getString(_cursorIndexOfStreamUrl));
            // A NULL createdAt reads as 0.
            _item.setCreatedAt(cursor.getLong(_cursorIndexOfCreatedAt));
            // Any non-zero flag counts as favorite, matching the 1 that MovieInsertAdapter writes.
            _item.setFavorite(cursor.getInt(_cursorIndexOfIsFavorite) != 0);
            _res.add(_item);
        }
        return _res;
    }
}
