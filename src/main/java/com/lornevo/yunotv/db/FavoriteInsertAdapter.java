/*
 * Supplies the insert statement and binding that FavoriteDaoImpl.insertFavorite uses to store one
 * favorite.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Favorite;

import static com.lornevo.yunotv.db.MovieInsertAdapter.bindNumber;
import static com.lornevo.yunotv.db.MovieInsertAdapter.bindText;

class FavoriteInsertAdapter extends EntityInsertionAdapter<Favorite> {
    /*package*/ final FavoriteDaoImpl dao;

    /*package*/ FavoriteInsertAdapter(FavoriteDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Adding the same id for the same owner again replaces the stored row.
     */
    @Override
    public String createQuery() {
        // Binding positions 1 to 6 follow this column list, not the table's declared order.
        return "INSERT OR REPLACE INTO `favorite` (`id`,`name`,`streamUrl`,`imageUrl`,`owner`,`type`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Favorite value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getStreamUrl());
        bindText(stmt, 4, value.getImageUrl());
        // owner is part of the table's key and is declared NOT NULL.
        bindText(stmt, 5, value.getOwner());
        // type is nullable. A row stored with NULL here never matches the type = ? queries.
        bindNumber(stmt, 6, MediaTypeConverter.toInteger(value.getType()));
    }
}
