/*
 * Turns the rows of a prepared Room query into a list of Category objects. Each row's id and name
 * go to the constructor, and the media type and locked flag are set afterwards. The whole read
 * runs inside a transaction on the DAO's database, and the cursor is closed before that
 * transaction ends. The fetcher keeps its pooled query across calls and releases it only on
 * finalization.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CategoryFetcher implements Callable<List<Category>> {
    final RoomSQLiteQuery statement;
    /*package*/ final CategoryDaoImpl dao;

    /*package*/CategoryFetcher(CategoryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Category> call() {
        final List<Category> _result;
        // The transaction is opened before the query so that every row is read as one unit.
        dao.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
            try {
                // Column positions are looked up by name once, before the loop, and a missing
                // column throws instead of reading the wrong data.
                final int _cursorIndexOfOf = CursorUtil.getColumnIndexOrThrow(_cursor, "of");
                final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                // The list is sized from the row count, so a query that matches nothing returns an
                // empty list, not null.
                _result = new ArrayList<Category>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Category _item;
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _item = new Category(_tmpId,_tmpName);
                    final MediaType _tmpOf;
                    final Integer _tmp;
                    // A NULL type is passed on as a null Integer rather than getInt's 0, so the
                    // converter can tell a missing type from a stored 0.
                    if (_cursor.isNull(_cursorIndexOfOf)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfOf);
                    }
                    _tmpOf = MediaTypeConverter.toMediaType(_tmp);
                    _item.of = _tmpOf;
                    final boolean _tmpLocked;
                    // Locked is stored as an integer, and any nonzero value counts as true; for
                    // example, 1 gives true and 0 gives false.
                    _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
                    _item.setLocked(_tmpLocked);
                    _result.add(_item);
                }
                // Success is marked only after all rows are read, so an exception earlier leaves
                // the transaction unmarked when endTransaction runs.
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
