/*
 * Stores and observes saved playback positions in media_play_meta. The constructor builds one
 * insertion adapter and two cached statements, all on the same database. Insert and delete each
 * first check that they are not inside a suspending transaction, then run one write in their own
 * transaction. observeMediaPlayMeta binds the id into a pooled single-row query and returns
 * LiveData that Room re-runs through MediaPlayMetaFetcher whenever the table changes.
 */
package com.lornevo.yunotv.db;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.MediaPlayMeta;

/**
 * Access to the media_play_meta table. Each write runs in its own transaction.
 */
public final class MediaPlayMetaDaoImpl implements MediaPlayMetaDao {
    /*package*/ final RoomDatabase database;

    /**
     * Built once in the constructor; its INSERT OR REPLACE overwrites the row already stored under
     * the same id.
     */
    private final EntityInsertionAdapter<MediaPlayMeta> insertionAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    private final SharedSQLiteStatement updateAdapter;

    public MediaPlayMetaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MediaPlayMetaInsertAdapter(this, database);
        this.deleteAdapter = new MediaPlayMetaDeleteAdapter(this, database);
        this.updateAdapter = new MediaPlayMetaUpdateAdapter(this, database);
    }

    @Override
    public void insertMediaPlayMeta(MediaPlayMeta mediaPlayMeta) {
        // Checked before beginTransaction, so a call that fails this check opens no transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds the id and position and runs the insert inside the transaction opened just
            // above.
            insertionAdapter.insert(mediaPlayMeta);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteMediaPlayMeta(String id) {
        database.assertNotSuspendingTransaction();
        // The id binds to position 1. A null id binds NULL, and "id = NULL" matches no row, so
        // nothing is deleted.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, whether or not the delete succeeded, so the
            // shared statement is free again.
            deleteAdapter.release(_stmt);
        }
    }

    @Override
    public LiveData<MediaPlayMeta> observeMediaPlayMeta(String id) {
        final String _sql = "SELECT * FROM media_play_meta WHERE id = ?";
        // Pooled query with one placeholder for the id. A null id binds NULL, so the query matches
        // no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Re-queried whenever media_play_meta changes. The fetcher owns the statement from here
        // on.
        return database.getInvalidationTracker().createLiveData(new String[]{"media_play_meta"}, true,
                new MediaPlayMetaFetcher(this, _statement));
    }
}
