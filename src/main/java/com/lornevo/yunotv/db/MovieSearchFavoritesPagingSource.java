package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MovieSearchFavoritesPagingSource extends MoviePagingSource {

    /*package*/ MovieSearchFavoritesPagingSource(MovieDao2 dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
