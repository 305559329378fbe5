/*
 * Supplies the insert statement and its binding. CategoryDaoImpl.insertCategories runs it once per
 * list element inside one transaction.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Category;

class CategoryInsertAdapter extends EntityInsertionAdapter<Category> {
    /*package*/ final CategoryDaoImpl dao;

    /*package*/ CategoryInsertAdapter(CategoryDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * A category already stored under the same id and type is replaced.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `Category` (`id`,`name`,`of`,`locked`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Category value) {
        // Shares its binding with the update statement, so positions 1 to 4 are id, name, of and
        // locked in both.
        CategoryUpdateAdapter.bindCategory(stmt, value);
    }
}
