package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Favorite;

class FavoriteInsertAdapter extends EntityInsertionAdapter<Favorite> {
    /*package*/ final FavoriteDao dao;

    /*package*/ FavoriteInsertAdapter(FavoriteDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Adding the same id for the same owner again replaces the stored row.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite` (`id`,`name`,`streamUrl`,`imageUrl`,`owner`,`type`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Favorite value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getName());
        }
        if (value.getStreamUrl() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getStreamUrl());
        }
        if (value.getImageUrl() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getImageUrl());
        }
        if (value.getOwner() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getOwner());
        }
        final Integer _tmp = MediaTypeConverter.toInteger(value.getType());
        if (_tmp == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, _tmp);
        }
    }
}
