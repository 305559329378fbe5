/*
 * Writes Series rows through Room. The constructor builds one insertion adapter whose statement
 * replaces any row with the same id, and insertAll runs that adapter over a whole list inside one
 * transaction. Columns are bound by position with helpers shared with MovieInsertAdapter, so the
 * column list in the query and the bind order must change together.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Series;

import java.util.List;

import static com.lornevo.yunotv.db.MovieInsertAdapter.bindNumber;
import static com.lornevo.yunotv.db.MovieInsertAdapter.bindText;

/**
 * Access to the series table.
 */
public final class SeriesDaoImpl implements SeriesDao {
    /*package*/ final RoomDatabase database;

    /**
     * Built once with the DAO and reused by every insertAll call, which feeds it each item of the
     * list.
     */
    private final EntityInsertionAdapter<Series> insertionAdapter;

    public SeriesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Series>(database) {
            // A repeated id replaces the row stored before it.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Series` (`id`,`num`,`name`,`imageUrl`,`categoryId`,`mediaType`,"
                        + "`order`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Series value) {
                // Positions 1 to 8 must match the column order in createQuery; swapping two binds
                // would store values under the wrong columns without any error.
                bindText(stmt, 1, value.getId());
                bindNumber(stmt, 2, value.getNum());
                bindText(stmt, 3, value.getName());
                bindText(stmt, 4, value.getImageUrl());
                bindText(stmt, 5, value.getCategoryId());
                // The enum is stored as the number MediaTypeConverter gives for it, not as its
                // name.
                bindNumber(stmt, 6, MediaTypeConverter.toInteger(value.getMediaType()));
                // order and isFavorite are primitives and bind directly; the flag is written as 1
                // or 0.
                stmt.bindLong(7, value.getOrder());
                stmt.bindLong(8, value.isFavorite() ? 1 : 0);
            }
        };
    }

    @Override
    public void insertAll(List<Series> series) {
        // Room rejects this call inside a suspending transaction. The explicit transaction makes
        // the list land whole or not at all: endTransaction rolls back unless
        // setTransactionSuccessful ran, so an exception partway through the list undoes the
        // earlier rows.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(series);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
