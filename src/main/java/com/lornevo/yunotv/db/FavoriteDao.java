/*
 * Declares access to favorites: LiveData views filtered by media type and owner, ids by type, and
 * insert and delete by id and owner.
 */
package com.lornevo.yunotv.db;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.vo.Favorite;
import com.lornevo.yunotv.vo.MediaType;

import java.util.List;

public interface FavoriteDao {

    LiveData<List<Favorite>> observeFavorites(MediaType type, String owner);

    LiveData<Favorite> observeFavorite(String id, MediaType type, String owner);

    List<String> getFavoriteIds(MediaType type);

    void insertFavorite(Favorite favorite);

    void deleteFavorite(String id, String owner);
}
