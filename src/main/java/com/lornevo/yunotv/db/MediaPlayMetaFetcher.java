/*
 * Loads the playback metadata for one media item: its id and last played position. The read runs
 * inside a transaction on the DAO's database, and the cursor is closed before that transaction
 * ends. If no row matches, the result is null. The pooled query is held until finalization.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornevo.yunotv.vo.MediaPlayMeta;

import java.util.concurrent.Callable;

class MediaPlayMetaFetcher implements Callable<MediaPlayMeta> {
    final RoomSQLiteQuery statement;
    /*package*/ final MediaPlayMetaDaoImpl dao;

    /*package*/MediaPlayMetaFetcher(MediaPlayMetaDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public MediaPlayMeta call() {
        final MediaPlayMeta _result;
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLastPlayedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedPosition");
                // Only the first row counts; if nothing matches, the result is null.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final long _tmpLastPlayedPosition;
                    // The position is read as a long, so large values are not truncated.
                    _tmpLastPlayedPosition = _cursor.getLong(_cursorIndexOfLastPlayedPosition);
                    _result = new MediaPlayMeta(_tmpId, _tmpLastPlayedPosition);
                } else {
                    _result = null;
                }
                // Success is marked only after the row has been read.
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
