/*
 * Implements CategoryDao on Room. Three adapters, built once in the constructor, hold the insert,
 * update and delete statements and are reused on every call. The two queries build a fresh
 * statement per call and map each row back to a Category. The media type is restored through
 * MediaTypeConverter and the lock flag from its stored integer. Every write and the blocking read
 * run inside their own transaction.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the category table. Writes run in one transaction each, so a failing batch rolls back
 * completely.
 */
public final class CategoryDaoImpl implements CategoryDao {
    /*package*/ final RoomDatabase database;

    /**
     * Insert-or-replace keyed by id and type; see CategoryInsertAdapter.
     */
    private final EntityInsertionAdapter<Category> insertionAdapter;

    /**
     * Updates rows matched by their stored id and type.
     */
    private final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

    /**
     * The shared statement that empties the whole table.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CategoryInsertAdapter(this, database);
        this.updateAdapter = new CategoryUpdateAdapter(this, database);
        this.deleteAllAdapter = new CategoryDeleteAllAdapter(this, database);
    }

    @Override
    public LiveData<List<Category>> observeCategories(MediaType type, boolean loadLocked) {
        // `of` is in backticks because OF is an SQL keyword. locked IN (0, ?) with loadLocked
        // false becomes IN (0, 0), which gives only unlocked rows; true becomes IN (0, 1), which
        // gives both. A locked value such as 2 never matches.
        final String _sql = "\n"
                + "        SELECT * FROM category WHERE `of` = ? AND locked IN (0, ?)";
        // Placeholder 1 is the media type as an integer and 2 is the loadLocked flag.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A type that the converter maps to null is bound as NULL. Because `of` = NULL never
        // matches, the query then returns no rows.
        final Integer _tmp = MediaTypeConverter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final int _tmp_1 = loadLocked ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // Re-queried whenever the category table changes. The fetcher keeps the statement.
        return database.getInvalidationTracker().createLiveData(new String[]{"category"}, true,
                new CategoryFetcher(this, _statement));
    }

    @Override
    public void deleteAllCategories() {
        database.assertNotSuspendingTransaction();
        // Removes every category row in one transaction.
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even if the delete threw.
            deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public void insertCategories(List<Category> categories) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure partway leaves none of
            // it inserted.
            insertionAdapter.insert(categories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateCategories(Category... categories) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All updates share one transaction. An empty argument list changes nothing.
            updateAdapter.handleMultiple(categories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Category> getCategories(MediaType type, boolean loadLocked) {
        final String _sql = "\n"
                + "        SELECT * FROM category WHERE `of` = ? AND locked IN (0, ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Same query and bindings as observeCategories, but run once on the calling thread.
        final Integer _tmp = MediaTypeConverter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final int _tmp_1 = loadLocked ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // Refuses a blocking call made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Columns are looked up by name, so a missing column throws an
                // IllegalArgumentException instead of reading the wrong field.
                final int _cursorIndexOfOf = CursorUtil.getColumnIndexOrThrow(_cursor, "of");
                final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                // Sized from the row count. No match returns an empty list, never null.
                final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Category _item;
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    // The constructor takes only id and name, so type and lock flag are set
                    // afterwards.
                    _item = new Category(_tmpId,_tmpName);
                    final MediaType _tmpOf;
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfOf)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOf);
                    }
                    // A NULL column reaches the converter as null.
                    _tmpOf = MediaTypeConverter.toMediaType(_tmp_2);
                    _item.of = _tmpOf;
                    final boolean _tmpLocked;
                    // Any non-zero locked value reads as true.
                    _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
                    _item.setLocked(_tmpLocked);
                    _result.add(_item);
                }
                // Marked successful just before returning, so endTransaction commits. If an
                // exception is thrown this step is skipped and the transaction rolls back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // Released here because this blocking query is used only once.
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
