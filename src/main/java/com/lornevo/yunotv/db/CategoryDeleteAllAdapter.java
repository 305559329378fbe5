/*
 * Supplies the statement that CategoryDaoImpl.deleteAllCategories uses to empty the category table
 * of every media type at once.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CategoryDeleteAllAdapter extends SharedSQLiteStatement {
    /*package*/ final CategoryDaoImpl dao;

    /*package*/ CategoryDeleteAllAdapter(CategoryDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    /**
     * One cached statement with no placeholder, reused for every clear.
     */
    @Override
    public String createQuery() {
        return "DELETE FROM category";
    }
}
