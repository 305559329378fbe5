package com.lornevo.yunotv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import com.lornevo.yunotv.Testing;
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;
import com.lornevo.yunotv.vo.Movie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieDaoTest {

    private final YunoDatabase db = Testing.database();
    private final MovieDao dao = db.getMovieDao();

    @Before
    public void fill() {
        Category open = new Category("1", "Action");
        open.setOf(MediaType.MOVIE);
        Category locked = new Category("2", "Adult");
        locked.setOf(MediaType.MOVIE);
        locked.setLocked(true);
        Category drama = new Category("3", "Drama");
        drama.setOf(MediaType.MOVIE);
        db.getCategoryDao().insertCategories(Arrays.asList(open, locked, drama));
        dao.insertMovies(Arrays.asList(movie("a", "Alpha", "1", 100), movie("b", "Beta", "1", 300),
                movie("c", "Gamma", "2", 200), movie("d", "Delta", "3", 50)));
    }

    @After
    public void close() {
        db.close();
    }

    private static Movie movie(String id, String name, String categoryId, long createdAt) {
        Movie movie = new Movie(id, 1, name, "img", "movie", "7", "3.5", "mp4", String.valueOf(createdAt), categoryId);
        movie.setMediaType(MediaType.MOVIE);
        movie.setStreamUrl("http://s/movie/u/p/" + id + ".mp4");
        movie.setCreatedAt(createdAt);
        return movie;
    }

    private static List<String> ids(DataSource.Factory<Integer, Movie> factory) {
        List<String> ids = new ArrayList<>();
        for (Movie movie : ((LimitOffsetDataSource<Movie>) factory.create()).loadRange(0, 20)) {
            ids.add(movie.getId());
        }
        return ids;
    }

    @Test
    public void pagedListsAreNewestFirstAndHideLockedCategories() {
        assertEquals(Arrays.asList("b", "a", "d"), ids(dao.getPagedMovies()));
        assertEquals(Arrays.asList("b", "a"), ids(dao.getPagedMoviesInCategories(Arrays.asList("1", "2"))));
        assertEquals(Collections.emptyList(), ids(dao.getPagedMoviesInCategories(Collections.emptyList())));
    }

    @Test
    public void searchMatchesNamesWithinCategories() {
        assertEquals(Arrays.asList("b", "a", "d"), ids(dao.searchPagedMovies("%a%")));
        assertEquals(Arrays.asList("a"), ids(dao.searchPagedMovies("alpha")));
        assertEquals(Arrays.asList("d"), ids(dao.searchPagedMoviesInCategories("%a%", Arrays.asList("3"))));
    }

    @Test
    public void favoritesJoinTheCategoryListsOnceMarked() {
        dao.setMovieFavorite("d", true);
        assertTrue(dao.getMovieById("d").isFavorite());
        assertEquals(Arrays.asList("b", "a", "d"),
                ids(dao.getPagedMoviesInCategoriesOrFavorites(Arrays.asList("1"), true)));
        assertEquals(Arrays.asList("d"),
                ids(dao.searchPagedMoviesInCategoriesOrFavorites("%elt%", Arrays.asList("1"), true)));
        // A locked category's movie is hidden in the lists, though a favorite, but found by id
        dao.setMovieFavorite("c", true);
        assertEquals(Arrays.asList("d"), ids(dao.getPagedMoviesInCategoriesOrFavorites(Collections.emptyList(), true)));
        Movie c = dao.getMovieById("c");
        assertEquals("Gamma", c.getName());
        assertEquals(200, c.getCreatedAt());
        assertEquals("http://s/movie/u/p/c.mp4", c.getStreamUrl());
    }
}
