/*
 * Supplies the update statement for categories, plus the four-column binding it shares with the
 * insert statement.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Category;

import static com.lornevo.yunotv.db.MovieInsertAdapter.bindNumber;
import static com.lornevo.yunotv.db.MovieInsertAdapter.bindText;

class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<Category> {
    /*package*/ final CategoryDaoImpl dao;

    /*package*/ CategoryUpdateAdapter(CategoryDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * Placeholders 1 to 4 are the new values and 5 and 6 the stored row's key: id, then type.
     */
    @Override
    public String createQuery() {
        // OR ABORT: a change that breaks the (id, of) key or a NOT NULL column stops this
        // statement. The caller's transaction then rolls back the whole batch.
        return "UPDATE OR ABORT `Category` SET `id` = ?,`name` = ?,`of` = ?,`locked` = ? WHERE `id` = ? AND `of` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Category value) {
        bindCategory(stmt, value);
        // The key comes from the same object as the new values, so id and type are written back
        // unchanged and only name and locked can change. A row stored under id "a" is therefore
        // updated only by an object whose id is also "a" and whose type is the same.
        bindText(stmt, 5, value.getId());
        bindNumber(stmt, 6, MediaTypeConverter.toInteger(value.of));
    }

    // Binds the four columns at 1 to 4, for the insert and the update alike
    static void bindCategory(SupportSQLiteStatement stmt, Category value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getName());
        bindNumber(stmt, 3, MediaTypeConverter.toInteger(value.of));
        // Stored as 1 or 0, and reads treat any non-zero value as locked.
        stmt.bindLong(4, value.isLocked() ? 1 : 0);
    }
}
