package com.lornevo.yunotv.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Category;

class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<Category> {
    /*package*/ final CategoryDao2 dao;

    /*package*/ CategoryUpdateAdapter(CategoryDao2 dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Placeholders 1 to 4 are the new values and 5 and 6 the stored row's key: id, then type.
     */
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `Category` SET `id` = ?,`name` = ?,`of` = ?,`locked` = ? WHERE `id` = ? AND `of` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Category value) {
        bindCategory(stmt, value);
        if (value.getId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getId());
        }
        final Integer _tmp = MediaTypeConverter.toInteger(value.of);
        if (_tmp == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, _tmp);
        }
    }

    // Binds the four columns at 1 to 4, for the insert and the update alike
    static void bindCategory(SupportSQLiteStatement stmt, Category value) {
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
        final Integer _tmp = MediaTypeConverter.toInteger(value.of);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.isLocked() ? 1 : 0);
    }
}
