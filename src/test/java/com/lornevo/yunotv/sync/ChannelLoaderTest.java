package com.lornevo.yunotv.sync;

import static org.junit.Assert.assertEquals;

import com.lornevo.yunotv.util.StreamUrlProvider;
import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest extends SyncTestBase {

    @Test
    public void channelsGetTheirCategoryStreamUrlAndFavoriteFlag() throws Exception {
        storeCategories(MediaType.CHANNEL, "1:News", "2:Sports");
        db.getFavoriteDao().insertFavorite(new Favorite("102", "Match Day", null, null, "me", MediaType.CHANNEL));
        server.enqueue(catalogue("get_live_streams"));
        ChannelLoader loader = new ChannelLoader(api, db, new StreamUrlProvider(prefs));

        assertEquals(FetchState.Companion.success(true), run(loader, loader.getSuccessLiveData()));
        String live = server.url("/live/demo/secret/").toString();
        // The repeated id 101 keeps its last entry; the unknown category 77 becomes the phantom one
        assertEquals(Arrays.asList("101|World News HD|1|" + live + "101.ts|0", "102|Match Day|2|" + live + "102.ts|1",
                        "103|Lost Channel|-2|" + live + "103.ts|0"),
                rows("SELECT id, name, categoryId, streamUrl, isFavorite FROM channel ORDER BY id"));
    }
}
