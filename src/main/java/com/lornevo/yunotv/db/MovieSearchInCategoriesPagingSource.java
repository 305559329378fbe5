/*
 * Adds no behavior of its own: the constructor passes its DAO and prepared Room query straight up
 * to MoviePagingSource.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MovieSearchInCategoriesPagingSource extends MoviePagingSource {

    /*package*/ MovieSearchInCategoriesPagingSource(MovieDaoImpl dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
