/*
 * Adds no behavior of its own: the constructor passes its DAO and prepared Room query straight up
 * to MoviePagingSource.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MoviesInCategoriesOrFavoritesPagingSource extends MoviePagingSource {

    /*package*/ MoviesInCategoriesOrFavoritesPagingSource(MovieDaoImpl dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
