package com.lornevo.yunotv.sync;

import static org.junit.Assert.assertEquals;

import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeriesLoaderTest extends SyncTestBase {

    @Test
    public void newReleasesComeFirst() throws Exception {
        storeCategories(MediaType.SERIES, "5:New Release", "6:Comedy");
        db.getFavoriteDao().insertFavorite(new Favorite("302", "Laugh Track", null, null, "me", MediaType.SERIES));
        server.enqueue(catalogue("get_series"));
        SeriesLoader loader = new SeriesLoader(api, db);

        assertEquals(FetchState.Companion.success(true), run(loader, loader.getSuccessLiveData()));
        assertEquals(Arrays.asList("301|5|0|0", "302|6|1000|1", "303|-1|1000|0"),
                rows("SELECT id, categoryId, `order`, isFavorite FROM series ORDER BY id"));
    }
}
