/*
 * Supplies the single reusable statement that deleteFavorite fills in to remove one owner's
 * favorite.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FavoriteDeleteAdapter extends SharedSQLiteStatement {
    /*package*/ final FavoriteDaoImpl dao;

    /*package*/ FavoriteDeleteAdapter(FavoriteDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Placeholder 1 is the id and 2 is the owner. deleteFavorite binds them in that order.
     */
    @Override
    public String createQuery() {
        return "DELETE FROM favorite WHERE id = ? AND owner = ?";
    }
}
