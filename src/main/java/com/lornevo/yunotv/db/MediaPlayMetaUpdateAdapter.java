/*
 * Caches an UPDATE that sets the saved position of one media_play_meta row; a caller acquires the
 * statement, binds both placeholders, runs it and releases it.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MediaPlayMetaUpdateAdapter extends SharedSQLiteStatement {
    /*package*/ final MediaPlayMetaDaoImpl dao;

    /*package*/ MediaPlayMetaUpdateAdapter(MediaPlayMetaDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Placeholder 1 is the position and 2 is the id.
     */
    @Override
    public String createQuery() {
        return "UPDATE media_play_meta SET lastPlayedPosition = ? WHERE id = ?";
    }
}
