/*
 * Gives EntityInsertionAdapter the SQL and binding to write one MediaPlayMeta row: the id as text
 * at placeholder 1 and the last played position as a long at 2.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.MediaPlayMeta;

class MediaPlayMetaInsertAdapter extends EntityInsertionAdapter<MediaPlayMeta> {
    /*package*/ final MediaPlayMetaDaoImpl dao;

    /*package*/ MediaPlayMetaInsertAdapter(MediaPlayMetaDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Saving a position for an id that has one replaces it.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `media_play_meta` (`id`,`lastPlayedPosition`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MediaPlayMeta value) {
        // A null id binds NULL through the helper shared with the movie insert.
        MovieInsertAdapter.bindText(stmt, 1, value.getId());
        stmt.bindLong(2, value.getLastPlayedPosition());
    }
}
