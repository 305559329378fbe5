/*
 * Adds no behavior of its own: the constructor hands the DAO and prepared Room query unchanged to
 * MoviePagingSource.
 */
package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MoviesInCategoriesPagingSource extends MoviePagingSource {

    /*package*/ MoviesInCategoriesPagingSource(MovieDaoImpl dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
