/*
 * Maps each row of a favorites query to a Favorite, reading inside a transaction on the owning
 * DAO's database. The DAO acquires and binds the statement and passes it in. Every call runs the
 * statement again from the start, finds columns by name, converts the stored type number through
 * MediaTypeConverter and returns a new list. The statement stays with this object for its whole
 * life, so nothing else should release or rebind it.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches every matching favorite each time the observed LiveData refreshes.
 */
class FavoritesFetcher implements Callable<List<Favorite>> {
    /**
     * Bound before construction and only read by call, so every refresh runs with the same
     * arguments.
     */
    final RoomSQLiteQuery statement;
    /*package*/ final FavoriteDaoImpl dao;

    /*package*/FavoritesFetcher(FavoriteDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Favorite> call() {
        final List<Favorite> _result;
        // Ended in the outer finally, so the transaction closes even when the query or a column
        // lookup throws.
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
            try {
                // A column missing from the result throws here, before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                // No match gives an empty list, never null.
                _result = new ArrayList<Favorite>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Integer _tmp;
                    // A NULL type column stays null and becomes a null MediaType instead of
                    // ordinal 0.
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfType);
                    }
                    _result.add(new Favorite(_cursor.getString(_cursorIndexOfId),
                            _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfStreamUrl),
                            _cursor.getString(_cursorIndexOfImageUrl), _cursor.getString(_cursorIndexOfOwner),
                            MediaTypeConverter.toMediaType(_tmp)));
                }
                // Reached only after every row is mapped; if mapping throws, endTransaction runs
                // without it.
                dao.database.setTransactionSuccessful();
            } finally {
                _cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
        return _result;
    }

    // The pooled query is given back once this fetcher is no longer referenced.
    @Override
    protected void finalize() {
        statement.release();
    }
}
