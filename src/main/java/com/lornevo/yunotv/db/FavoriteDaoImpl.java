/*
 * Implements FavoriteDao on Room. It offers two LiveData queries whose fetchers re-run whenever
 * the favorite table changes, a blocking lookup of ids, and single-row insert and delete. The
 * insert and delete statements come from adapters created once and reused, while each query builds
 * its own statement. Media types are stored as integers through MediaTypeConverter, as in the
 * other tables.
 */
package com.lornevo.yunotv.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the favorite table. Every write runs in its own transaction, and a null argument is
 * bound as NULL.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    /*package*/ final RoomDatabase database;

    /**
     * Insert-or-replace keyed by id and owner.
     */
    private final EntityInsertionAdapter<Favorite> insertionAdapter;

    /**
     * The shared delete statement, matched by id and owner.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public FavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new FavoriteInsertAdapter(this, database);
        this.deleteAdapter = new FavoriteDeleteAdapter(this, database);
    }

    @Override
    public LiveData<List<Favorite>> observeFavorites(MediaType type,
                                                     String owner) {
        // Since "= NULL" never matches in SQL, a null owner, or a type the converter turns into
        // null, gives an empty list, not every row.
        final String _sql = "\n"
                + "        SELECT * FROM favorite\n"
                + "        WHERE type = ? AND owner = ?\n"
                + "        ORDER BY id\n"
                + "    ";
        // Placeholder 1 is the type as an integer and 2 is the owner; the bindings below follow
        // that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Integer _tmp = MediaTypeConverter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        // Re-runs the fetcher whenever the favorite table changes. The fetcher keeps the
        // statement, so it is not released here.
        return database.getInvalidationTracker().createLiveData(new String[]{"favorite"}, true,
                new FavoritesFetcher(this, _statement));
    }

    @Override
    public LiveData<Favorite> observeFavorite(String id, MediaType type,
                                              String owner) {
        // Three placeholders in the order id, type, owner. ORDER BY fixes which row wins if
        // several match.
        final String _sql = "\n"
                + "        SELECT * FROM favorite\n"
                + "        WHERE id = ? AND type = ? AND owner = ?\n"
                + "        ORDER BY id\n"
                + "    ";
        // The statement goes to the fetcher, which releases it when dropped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Id and owner form the table's key, so at most one row can match all three values.
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        final Integer _tmp = MediaTypeConverter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"favorite"}, true,
                new FavoriteFetcher(this, _statement));
    }

    @Override
    public List<String> getFavoriteIds(MediaType type) {
        // Filters on type alone, so ids from every owner come back. An id favored by two owners
        // appears twice, as in [x, x].
        final String _sql = "\n"
                + "        SELECT id FROM favorite\n"
                + "        WHERE type = ?\n"
                + "        ORDER BY id\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp = MediaTypeConverter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Refuses a blocking call made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Sized from the row count. No match returns an empty list, never null.
                final List<String> _result = new ArrayList<String>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _item;
                    // Column 0 is id, the only column selected.
                    _item = _cursor.getString(0);
                    _result.add(_item);
                }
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

    /**
     * A favorite already stored for the same id and owner is replaced, even when its type differs.
     */
    @Override
    public void insertFavorite(Favorite favorite) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole insert is in one transaction, so a failure leaves no partial write.
            insertionAdapter.insert(favorite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Type is not part of the match, and because id and owner are the key at most one row is
     * removed. A null id or owner matches nothing, so nothing is deleted.
     */
    @Override
    public void deleteFavorite(String id, String owner) {
        database.assertNotSuspendingTransaction();
        // Positions 1 and 2 follow the placeholder order of the adapter's delete query: id, then
        // owner.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        if (owner == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, owner);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released on success and failure alike, after the transaction ends, so the next call
            // can reuse the shared statement.
            deleteAdapter.release(_stmt);
        }
    }
}
