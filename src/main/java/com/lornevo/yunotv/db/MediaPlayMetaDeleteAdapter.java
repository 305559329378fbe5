/*
 * A reusable Room statement that deletes the media_play_meta row with a given id. Its single
 * placeholder is bound to the id before each run.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MediaPlayMetaDeleteAdapter extends SharedSQLiteStatement {
    /*package*/ final MediaPlayMetaDaoImpl dao;

    /*package*/ MediaPlayMetaDeleteAdapter(MediaPlayMetaDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM media_play_meta WHERE id = ?";
    }
}
