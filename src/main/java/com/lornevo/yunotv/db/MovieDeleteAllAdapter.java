package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MovieDeleteAllAdapter extends SharedSQLiteStatement {
    /*package*/ final MovieDao2 dao;

    /*package*/ MovieDeleteAllAdapter(MovieDao2 dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * One cached statement with no placeholder, reused for every clear.
     */
    @Override
    public String createQuery() {
        return "DELETE FROM movie";
    }
}
