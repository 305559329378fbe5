package com.lornevo.yunotv.db;

import androidx.room.RoomSQLiteQuery;

class MovieSearchPagingSource extends MoviePagingSource {

    /*package*/ MovieSearchPagingSource(MovieDao2 dao, RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
