/*
 * Loads at most one Favorite from a prepared Room query. It builds the object from the first row's
 * six columns and turns the stored type integer into a MediaType. The read runs inside a
 * transaction on the DAO's database, and the cursor is closed before that transaction ends. If
 * there is no row the result is null, and any further rows are ignored. The pooled query stays
 * held until this fetcher is finalized.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import java.util.concurrent.Callable;

class FavoriteFetcher implements Callable<Favorite> {
    final RoomSQLiteQuery statement;
    /*package*/ final FavoriteDaoImpl dao;

    /*package*/FavoriteFetcher(FavoriteDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Favorite call() {
        final Favorite _result;
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                // Only the first row is read, so if the query matches several rows, the others are
                // skipped without notice.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpStreamUrl;
                    _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                    final String _tmpImageUrl;
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                    final String _tmpOwner;
                    _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                    final MediaType _tmpType;
                    final Integer _tmp;
                    // A NULL type column becomes a null Integer rather than getInt's 0, so the
                    // converter can tell a missing type from a stored 0.
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfType);
                    }
                    _tmpType = MediaTypeConverter.toMediaType(_tmp);
                    // The constructor takes its arguments in the order id, name, streamUrl,
                    // imageUrl, owner, type, and swapping two of the strings would compile without
                    // error.
                    _result = new Favorite(_tmpId, _tmpName, _tmpStreamUrl, _tmpImageUrl, _tmpOwner, _tmpType);
                } else {
                    // No matching row gives a null Favorite, so callers must handle null.
                    _result = null;
                }
                // Success is marked only after the row is read, and an exception before this point
                // leaves the transaction unmarked when it ends.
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
