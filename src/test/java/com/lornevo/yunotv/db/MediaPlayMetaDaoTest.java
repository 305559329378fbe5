package com.lornevo.yunotv.db;

import static com.lornevo.yunotv.Testing.await;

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
    private final MediaPlayMetaDaoContract dao = db.getMediaPlayMetaDao();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void resumePositionIsSavedReplacedAndDeleted() {
        dao.insertMediaPlayMeta(new MediaPlayMeta("9", 1500));
        await(dao.observeMediaPlayMeta("9"), m -> m != null && m.getLastPlayedPosition() == 1500);

        dao.insertMediaPlayMeta(new MediaPlayMeta("9", 4200));
        await(dao.observeMediaPlayMeta("9"), m -> m != null && m.getLastPlayedPosition() == 4200);

        dao.deleteMediaPlayMeta("9");
        await(dao.observeMediaPlayMeta("9"), Objects::isNull);
    }
}
