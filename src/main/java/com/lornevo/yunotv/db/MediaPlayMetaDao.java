/*
 * Declares how per-id playback metadata is stored, deleted and watched as LiveData.
 */
package com.lornevo.yunotv.db;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.vo.MediaPlayMeta;

public interface MediaPlayMetaDao {

    void insertMediaPlayMeta(MediaPlayMeta mediaPlayMeta);

    void deleteMediaPlayMeta(String id);

    LiveData<MediaPlayMeta> observeMediaPlayMeta(String id);
}
