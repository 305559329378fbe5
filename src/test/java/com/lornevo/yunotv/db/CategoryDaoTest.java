/*
 * Checks CategoryDao against the app's Room database: categories are told apart by id and media
 * type together, locked ones are left out unless asked for, and an observed LiveData list
 * refreshes after inserts and updates. Each test instance builds its own database object and
 * closes it afterwards.
 */
package com.lornevo.yunotv.db;

import static com.lornevo.yunotv.Testing.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.Testing;
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDaoTest {

    private final YunoDatabase db = Testing.database();
    private final CategoryDao dao = db.getCategoryDao();

    @After
    public void close() {
        db.close();
    }

    /**
     * The name follows the id, so id 2 gives "name 2".
     */
    private static Category category(String id, MediaType type, boolean locked) {
        Category category = new Category(id, "name " + id);
        category.setOf(type);
        category.setLocked(locked);
        return category;
    }

    private static List<String> ids(List<Category> categories) {
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }

    @Test
    public void lockedCategoriesAreHiddenUnlessAskedAndLockingUpdatesObservers() {
        dao.insertCategories(Arrays.asList(category("1", MediaType.MOVIE, false),
                category("2", MediaType.MOVIE, true), category("1", MediaType.CHANNEL, false)));

        // false asks for unlocked categories only, so locked movie 2 is missing, and channel 1 is
        // left out because it has another type.
        LiveData<List<Category>> unlocked = dao.observeCategories(MediaType.MOVIE, false);
        assertEquals(Arrays.asList("1"), ids(await(unlocked, l -> true)));
        // true includes locked categories; the list comes back as 1 then 2.
        assertEquals(Arrays.asList("1", "2"), ids(dao.getCategories(MediaType.MOVIE, true)));
        assertEquals(MediaType.CHANNEL, dao.getCategories(MediaType.CHANNEL, false).get(0).of);

        // The observed list refreshes after an insert, and after a lock by update
        dao.insertCategories(Arrays.asList(category("3", MediaType.MOVIE, false)));
        // Waits until the observer receives the refreshed list, since the first value may still be
        // the old one.
        await(unlocked, l -> ids(l).equals(Arrays.asList("1", "3")));
        // The update matches the movie row with id 1, so only 3 stays unlocked while channel 1
        // keeps its state.
        dao.updateCategories(category("1", MediaType.MOVIE, true));
        await(unlocked, l -> ids(l).equals(Arrays.asList("3")));
        // Only the movie category with that id was locked
        assertEquals(1, dao.getCategories(MediaType.CHANNEL, false).size());

        // Clears every category of every type, so even the request that includes locked ones comes
        // back empty.
        dao.deleteAllCategories();
        assertTrue(dao.getCategories(MediaType.MOVIE, true).isEmpty());
    }
}
