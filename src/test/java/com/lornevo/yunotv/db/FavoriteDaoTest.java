/*
 * Checks FavoriteDao: favorites are stored with their type and owner, the observe queries filter
 * by both, getFavoriteIds filters by type only, and deleting by id and owner refreshes the
 * observers.
 */
package com.lornevo.yunotv.db;

import static com.lornevo.yunotv.Testing.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.Testing;
import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {

    private final YunoDatabase db = Testing.database();
    private final FavoriteDao dao = db.getFavoriteDao();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void favoritesAreKeptPerTypeAndOwnerUntilRemoved() {
        dao.insertFavorite(new Favorite("7", "News", "http://s/live/7.ts", "icon", "me", MediaType.CHANNEL));
        dao.insertFavorite(new Favorite("9", "Film", "http://s/movie/9.mp4", "poster", "me", MediaType.MOVIE));
        // A favorite may have no image; the other owner's channel must not appear in this owner's
        // list.
        dao.insertFavorite(new Favorite("8", "Sport", "http://s/live/8.ts", null, "you", MediaType.CHANNEL));

        LiveData<List<Favorite>> mine = dao.observeFavorites(MediaType.CHANNEL, "me");
        LiveData<Favorite> news = dao.observeFavorite("7", MediaType.CHANNEL, "me");
        List<Favorite> channels = await(mine, l -> true);
        assertEquals(1, channels.size());
        assertEquals("News", channels.get(0).getName());
        assertEquals(MediaType.CHANNEL, channels.get(0).getType());
        assertEquals("icon", await(news, f -> true).getImageUrl());
        // getFavoriteIds ignores the owner, so both owners' channel ids come back while the movie
        // id does not.
        assertEquals(Arrays.asList("7", "8"), dao.getFavoriteIds(MediaType.CHANNEL));

        // Removing one owner's favorite leaves the other owner's
        dao.deleteFavorite("7", "me");
        // Waits for the observed list to refresh to empty after the delete.
        await(mine, List::isEmpty);
        // observeFavorite emits null once the row is gone; await tracks the match apart from the
        // value, so a null result still ends the wait.
        assertNull(await(news, f -> f == null));
        assertEquals(Arrays.asList("8"), dao.getFavoriteIds(MediaType.CHANNEL));
    }
}
