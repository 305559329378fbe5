package com.lornevo.yunotv.sync;

import static com.lornevo.yunotv.Testing.await;
import static org.junit.Assert.assertEquals;

import com.lornevo.yunotv.vo.MediaType;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryLoaderTest extends SyncTestBase {

    @Test
    public void categoriesAreStoredWithThePhantomsAndTheLockedSetting() throws Exception {
        prefs.setLockedCategories("2,6");
        server.enqueue(catalogue("get_series_categories"));
        server.enqueue(catalogue("get_live_categories"));
        server.enqueue(catalogue("get_vod_categories"));
        CategoryLoader loader = new CategoryLoader(api, db, prefs);

        assertEquals(FetchState.Companion.success(true), run(loader, loader.getSuccessLiveData()));
        assertEquals(Arrays.asList("-1|Uncategorized|2|0", "-2|Uncategorized|0|0", "-3|Uncategorized|1|0",
                        "1|News|0|0", "2|Sports|0|1", "3|Action|1|0", "4|Drama|1|0", "5|New Release|2|0",
                        "6|Comedy|2|1"),
                rows("SELECT id, name, `of`, locked FROM category ORDER BY id"));
        RecordedRequest first = server.takeRequest();
        assertEquals("/player_api.php?action=get_series_categories&username=demo&password=secret", first.getPath());
    }

    @Test
    public void anHttpErrorFailsItsTypeAndANetworkErrorFailsTheRun() throws Exception {
        server.enqueue(catalogue("get_series_categories"));
        server.enqueue(catalogue("get_live_categories"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("catalogue down"));
        CategoryLoader loader = new CategoryLoader(api, db, prefs);

        // The other types are still stored, with the phantoms
        assertEquals(FetchState.Companion.success(true), run(loader, loader.getSuccessLiveData()));
        assertEquals(FetchState.Companion.failure(MediaType.MOVIE, "catalogue down"),
                await(loader.getMediaTypeLiveData(), state -> true));
        assertEquals(Arrays.asList("-3"), rows("SELECT id FROM category WHERE `of` = 1"));

        // With no server, nothing is stored over the last run
        server.shutdown();
        CategoryLoader offline = new CategoryLoader(api, db, prefs);
        assertEquals(true, run(offline, offline.getSuccessLiveData()).hasError());
        assertEquals(7, rows("SELECT id FROM category").size());
    }
}
