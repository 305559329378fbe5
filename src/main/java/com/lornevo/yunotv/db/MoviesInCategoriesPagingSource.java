package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MoviesInCategoriesPagingSource extends MoviePagingSource {

    /*package*/ MoviesInCategoriesPagingSource(MovieDao2 dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
