package com.lornevo.yunotv.sync;

import static org.junit.Assert.assertEquals;

import com.lornevo.yunotv.util.StreamUrlProvider;
import com.lornevo.yunotv.vo.MediaType;
import com.lornevo.yunotv.vo.Movie;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MovieLoaderTest extends SyncTestBase {

    @Test
    public void moviesGetTheirCreationTimeAndAnEmptyAnswerStoresNothing() throws Exception {
        storeCategories(MediaType.MOVIE, "3:Action");
        server.enqueue(catalogue("get_vod_streams"));
        MovieLoader loader = new MovieLoader(api, db, new StreamUrlProvider(prefs));

        assertEquals(FetchState.Companion.success(true), run(loader, loader.getSuccessLiveData()));
        Movie fast = db.getMovieDao().getMovieById("201");
        assertEquals(1700000000L, fast.getCreatedAt());
        assertEquals("3", fast.getCategoryId());
        assertEquals(server.url("/movie/demo/secret/201.mp4").toString(), fast.getStreamUrl());
        // "soon" is no number, and category 4 is not stored
        Movie quiet = db.getMovieDao().getMovieById("202");
        assertEquals(0L, quiet.getCreatedAt());
        assertEquals("-3", quiet.getCategoryId());

        server.enqueue(new MockResponse().setResponseCode(204));
        MovieLoader empty = new MovieLoader(api, db, new StreamUrlProvider(prefs));
        assertEquals(FetchState.Companion.success(false), run(empty, empty.getSuccessLiveData()));
        assertEquals(3, rows("SELECT id FROM movie").size());
    }
}
