/*
 * Caches a statement that deletes every movie row at once, whatever its category or favorite
 * state.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MovieDeleteAllAdapter extends SharedSQLiteStatement {
    /*package*/ final MovieDaoImpl dao;

    /*package*/ MovieDeleteAllAdapter(MovieDaoImpl dao, RoomDatabase database) {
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
