/*
 * Declares category storage: a live query and a one-shot query filtered by media type and lock
 * flag, a bulk insert, an in-place update, a clear-all, and a default method that combines clear
 * and insert.
 */
package com.lornevo.yunotv.db;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import java.util.List;

public interface CategoryDao {

    LiveData<List<Category>> observeCategories(MediaType type, boolean loadLocked);

    List<Category> getCategories(MediaType type, boolean loadLocked);

    void insertCategories(List<Category> categories);

    /**
     * The varargs form only rewrites rows already stored under each category's id and type.
     * Passing a List selects the default method below instead.
     */
    void updateCategories(Category... categories);

    void deleteAllCategories();

    /**
     * Replaces every stored category with the given list.
     */
    default void updateCategories(List<Category> categories) {
        // Clears every media type, not only those in the list. Replacing with one type's
        // categories therefore also removes the other types' categories.
        deleteAllCategories();
        insertCategories(categories);
    }
}
