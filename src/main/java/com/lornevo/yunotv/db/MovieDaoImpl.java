/*
 * Implements MovieDao over Room for the movie table. Each paged method writes its SQL, acquires a
 * pooled RoomSQLiteQuery sized to its argument count and binds arguments in placeholder order. It
 * then hands the bound statement to a DataSource.Factory that runs it page by page. Methods taking
 * category ids rebuild their SQL on every call, because the IN list and every later argument
 * position depend on the list size. setMovieFavorite, insertMovies and getMovieById block the
 * caller and run in their own transaction. The insertion adapter and cached statements are made
 * once in the constructor and reused.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.MediaType;
import com.lornevo.yunotv.vo.Movie;

import java.util.List;

/**
 * Access to the movie table. Every paged query joins category and keeps only movies whose category
 * has locked = 0, so a movie with no matching category is never listed.
 */
public final class MovieDaoImpl implements MovieDao {
    /*package*/ final RoomDatabase database;

    /**
     * Writes rows with INSERT OR REPLACE, so insertMovies refreshes movies whose id is already
     * stored.
     */
    private final EntityInsertionAdapter<Movie> insertionAdapter;

    private final SharedSQLiteStatement deleteAllAdapter;

    /**
     * setMovieFavorite binds the flag at position 1 and the movie id at 2, so this cached
     * statement's SQL must place its placeholders in that order.
     */
    private final SharedSQLiteStatement updateFavoriteAdapter;

    /**
     * The paging factories made later reach the database through this object's database field, not
     * through their own copy.
     */
    public MovieDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MovieInsertAdapter(this, database);
        this.deleteAllAdapter = new MovieDeleteAllAdapter(this, database);
        this.updateFavoriteAdapter = new MovieFavoriteUpdateAdapter(this, database);
    }

    @Override
    public DataSource.Factory<Integer, Movie> getPagedMovies() {
        // Newest first by createdAt. The statement passes to the paging factory, which owns it
        // from here on.
        final String _sql = "\n"
                + "            SELECT M.* FROM movie M JOIN category C\n"
                + "            ON C.id = M.categoryId\n"
                + "            WHERE C.locked = 0\n"
                + "            ORDER BY createdAt DESC";
        // The SQL has no placeholder, so zero arguments are requested and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Every data source this factory creates reuses this statement, so it must not be released
        // or rebound after this point.
        return new MoviePagingSource(this, _statement);
    }

    @Override
    public DataSource.Factory<Integer, Movie> searchPagedMovies(String query) {
        // The query is bound to LIKE unchanged, so the caller supplies any wildcards. For example,
        // "%news%" matches anywhere in a name, while "news" matches only the whole name.
        final String _sql = "\n"
                + "        SELECT M.* FROM movie M JOIN category C\n"
                + "        ON C.id = M.categoryId\n"
                + "        WHERE M.name LIKE ? AND C.locked = 0\n"
                + "        ORDER BY createdAt DESC\n"
                + "    ";
        // One argument, the LIKE pattern.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null query binds NULL, and name LIKE NULL is never true, so the listing comes out
        // empty instead of failing.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        return new MovieSearchPagingSource(this, _statement);
    }

    @Override
    public DataSource.Factory<Integer, Movie> searchPagedMoviesInCategories(String query,
                                                                           List<String> categoryIds) {
        // Built at runtime because the IN list needs one placeholder per category id.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The newlines and indentation appended here are whitespace that SQLite ignores; only the
        // tokens matter when changing this text.
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT ");
        _stringBuilder.append("M.*");
        _stringBuilder.append(" FROM movie M JOIN category C");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ON C.id = M.categoryId");
        _stringBuilder.append("\n");
        // The pattern placeholder is written before the IN list, so it takes position 1 and the
        // ids follow it.
        _stringBuilder.append("        WHERE M.name LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("        AND categoryId IN (");
        // A null list throws NullPointerException here, before any statement is acquired. The size
        // read here must still match the list when the loop below binds it.
        final int _inputSize = categoryIds.size();
        // Writes one "?" per id, comma separated; three ids give "?,?,?". An empty list gives IN
        // (), which matches no movie.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // C.locked = 0 is joined with AND, so a listed category that is locked still yields no
        // movies.
        _stringBuilder.append(") AND C.locked = 0");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ORDER BY createdAt DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // Three ids make four arguments: the query at 1 and the ids at 2 to 4.
        final int _argCount = 1 + _inputSize;
        // Acquired only after the SQL and the argument count are final, because acquire takes
        // both.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Resets the index to the first id position, just after the pattern at 1.
        _argIndex = 2;
        // Ids are bound in list order starting at 2, matching the placeholder order. A null id
        // binds NULL and matches nothing.
        for (String _item : categoryIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // Advanced after each bind so the next id takes the next placeholder; after three ids
            // it stands at 5.
            _argIndex ++;
        }
        // The factory wraps this one bound statement for every data source it creates.
        return new MovieSearchInCategoriesPagingSource(this, _statement);
    }

    @Override
    public DataSource.Factory<Integer, Movie> searchPagedMoviesInCategoriesOrFavorites(String query,
                                                                                      List<String> categoryIds, boolean favoriteOnly) {
        // Builds the same search as searchPagedMoviesInCategories, except that a movie also
        // qualifies through the isFavorite test, with the flag as one more argument after the ids.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT ");
        _stringBuilder.append("M.*");
        _stringBuilder.append(" FROM movie M JOIN category C");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ON C.id = M.categoryId");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE M.name LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // The parentheses group the IN and OR tests, so the locked filter applies to favorites as
        // well.
        _stringBuilder.append("        AND (categoryId IN (");
        // The placeholder list and the later flag position both depend on this size, so it is read
        // once and reused.
        final int _inputSize = categoryIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The flag placeholder follows the IN list in the text, which is why it is bound last.
        _stringBuilder.append(") OR isFavorite = ");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND C.locked = 0");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ORDER BY createdAt DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // Three ids make five arguments: the query at 1, the ids at 2 to 4 and the flag at 5.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Ids begin at 2 because the pattern holds position 1.
        _argIndex = 2;
        for (String _item : categoryIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The flag always sits after the last id, at position 2 for an empty list.
        _argIndex = 2 + _inputSize;
        // true binds 1 and selects favorites; false binds 0 and selects movies not marked
        // favorite.
        final int _tmp = favoriteOnly ? 1 : 0;
        // isFavorite is stored as 0 or 1, so the flag is bound as that integer, not as a boolean.
        _statement.bindLong(_argIndex, _tmp);
        return new MovieSearchFavoritesPagingSource(this, _statement);
    }

    @Override
    public DataSource.Factory<Integer, Movie> getPagedMoviesInCategoriesOrFavorites(
            List<String> categoryIds, boolean favoriteOnly) {
        // Same IN-or-favorite filter without the name pattern, so the ids start at position 1 and
        // the flag follows them. For ids ["a","b"] with favoriteOnly true, "a" binds at 1, "b" at
        // 2 and 1 at 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT ");
        _stringBuilder.append("M.*");
        _stringBuilder.append(" FROM movie M JOIN category C");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ON C.id = M.categoryId");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE (categoryId IN (");
        final int _inputSize = categoryIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") OR isFavorite = ");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND C.locked = 0");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ORDER BY createdAt DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // Three ids make four arguments: the ids at 1 to 3 and the flag at 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : categoryIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The flag comes after the last id, at position 1 for an empty list.
        _argIndex = 1 + _inputSize;
        final int _tmp = favoriteOnly ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        return new MoviesInCategoriesOrFavoritesPagingSource(this, _statement);
    }

    @Override
    public void setMovieFavorite(String movieId, boolean isFavorite) {
        // Checked before the shared statement is acquired, so a failing check leaves nothing to
        // release.
        database.assertNotSuspendingTransaction();
        // An unknown id updates no row and raises no error.
        final SupportSQLiteStatement _stmt = updateFavoriteAdapter.acquire();
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same values MovieInsertAdapter writes to isFavorite.
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and id = NULL is true for no row, so nothing is updated.
        if (movieId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, movieId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, whether or not the update succeeded.
            updateFavoriteAdapter.release(_stmt);
        }
    }

    @Override
    public void insertMovies(List<Movie> movies) {
        // The check comes before beginTransaction, so a call from inside a suspending transaction
        // opens nothing.
        database.assertNotSuspendingTransaction();
        // An empty list opens and commits a transaction with no writes.
        database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure partway rolls back every
            // row.
            insertionAdapter.insert(movies);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, Movie> getPagedMoviesInCategories(
            List<String> categoryIds) {
        // Plain category filter without pattern or flag, so the ids take positions 1 to n:
        // ["a","b"] gives IN (?,?) with "a" at 1 and "b" at 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT ");
        _stringBuilder.append("M.*");
        _stringBuilder.append(" FROM movie M JOIN category C");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ON C.id = M.categoryId");
        _stringBuilder.append("\n");
        // No parentheses are needed here, because the only tests are the IN list and the locked
        // check, joined by AND.
        _stringBuilder.append("        WHERE categoryId IN (");
        final int _inputSize = categoryIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND C.locked = 0");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ORDER BY createdAt DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // With no fixed arguments, an empty list gives a statement with no arguments, and IN ()
        // matches nothing.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Ids start at 1 since this query has no other argument.
        int _argIndex = 1;
        for (String _item : categoryIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        return new MoviesInCategoriesPagingSource(this, _statement);
    }

    @Override
    public Movie getMovieById(String id) {
        // Assigned on both branches below, so it is always set before the return.
        final Movie _result;
        // Not joined with category, so this returns a movie even when its category is locked.
        final String _sql = "SELECT * FROM movie where id = ?";
        // One argument, the id. A null id binds NULL, the query finds no row and the method
        // returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // This read runs on the caller's thread and, like the writes, is refused inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The cursor is closed in the inner finally, before the transaction ends in the outer
            // one.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Every column is looked up by name, so the column order of SELECT * does not
                // matter.
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                final int _cursorIndexOfRating5Based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating5Based");
                final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
                final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                // Only the first row is used. No match returns null.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    // getString returns null for a NULL text column, so the text fields need no
                    // null test.
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final Integer _tmpNum;
                    // num is nullable, so NULL stays null instead of becoming 0.
                    if (_cursor.isNull(_cursorIndexOfNum)) {
                        _tmpNum = null;
                    } else {
                        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
                    }
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpImageUrl;
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                    final String _tmpStreamType;
                    _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
                    final String _tmpRating;
                    // Both ratings stay as text; nothing here parses them as numbers.
                    _tmpRating = _cursor.getString(_cursorIndexOfRating);
                    final String _tmpRating5Based;
                    _tmpRating5Based = _cursor.getString(_cursorIndexOfRating5Based);
                    final String _tmpExtension;
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                    final String _tmpAdded;
                    _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    // The constructor takes these ten fields; mediaType, streamUrl, createdAt and
                    // isFavorite are set through setters afterwards.
                    _result = new Movie(_tmpId,_tmpNum,_tmpName,_tmpImageUrl,_tmpStreamType,_tmpRating,_tmpRating5Based,_tmpExtension,_tmpAdded,_tmpCategoryId);
                    final MediaType _tmpMediaType;
                    final Integer _tmp;
                    // NULL gives a null MediaType; any other integer is used as a MediaType
                    // ordinal.
                    if (_cursor.isNull(_cursorIndexOfMediaType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfMediaType);
                    }
                    _tmpMediaType = MediaTypeConverter.toMediaType(_tmp);
                    _result.setMediaType(_tmpMediaType);
                    final String _tmpStreamUrl;
                    _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                    _result.setStreamUrl(_tmpStreamUrl);
                    final long _tmpCreatedAt;
                    // getLong reads a NULL createdAt as 0, since the field is a primitive long.
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _result.setCreatedAt(_tmpCreatedAt);
                    final boolean _tmpIsFavorite;
                    // Any non-zero value means favorite.
                    _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                    _result.setFavorite(_tmpIsFavorite);
                } else {
                    _result = null;
                }
                // Committed on both branches, so a lookup that finds nothing still ends its
                // transaction normally.
                database.setTransactionSuccessful();
                // Returning inside the try still runs both finally blocks: the cursor closes, the
                // statement is released, then the transaction ends.
                return _result;
            } finally {
                _cursor.close();
                // Released once the cursor is closed, because this blocking query runs only once.
                _statement.release();
            }
        } finally {
            // Runs last, after the cursor and statement are done, whether the read succeeded or
            // threw.
            database.endTransaction();
        }
    }
}
