package com.lornevo.yunotv.db;

import static com.lornevo.yunotv.Testing.await;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.Testing;
import com.lornevo.yunotv.vo.MediaPlayMeta;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayMetaDaoTest {

    private final YunoDatabase db = Testing.database();
    private final MediaPlayMetaDao dao = db.getMediaPlayMetaDao();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void resumePositionIsSavedReplacedAndDeleted() {
        LiveData<MediaPlayMeta> meta = dao.observeMediaPlayMeta("9");
        dao.insertMediaPlayMeta(new MediaPlayMeta("9", 1500));
        await(meta, m -> m != null && m.getLastPlayedPosition() == 1500);

        dao.insertMediaPlayMeta(new MediaPlayMeta("9", 4200));
        await(meta, m -> m != null && m.getLastPlayedPosition() == 4200);

        dao.deleteMediaPlayMeta("9");
        await(meta, Objects::isNull);
    }
}
