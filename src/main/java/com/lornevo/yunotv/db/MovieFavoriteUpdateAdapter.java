/*
 * A reusable Room statement that sets isFavorite on the movie row with a given id. The first
 * placeholder takes the flag value and the second takes the id.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MovieFavoriteUpdateAdapter extends SharedSQLiteStatement {
    /*package*/ final MovieDaoImpl dao;

    /*package*/ MovieFavoriteUpdateAdapter(MovieDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE movie SET isFavorite = ? WHERE id = ?";
    }
}
