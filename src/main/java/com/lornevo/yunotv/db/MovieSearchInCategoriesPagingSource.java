package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MovieSearchInCategoriesPagingSource extends MoviePagingSource {

    /*package*/ MovieSearchInCategoriesPagingSource(MovieDao2 dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
