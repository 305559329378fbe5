/*
 * Implements ChannelDao with one insert-or-replace statement bound from each channel's getters. A
 * whole list is written in one transaction.
 */
package com.lornevo.yunotv.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lornevo.yunotv.vo.Channel;

import java.util.List;

import static com.lornevo.yunotv.db.MovieInsertAdapter.bindNumber;
import static com.lornevo.yunotv.db.MovieInsertAdapter.bindText;

/**
 * Access to the channel table.
 */
public final class ChannelDaoImpl implements ChannelDao {
    /*package*/ final RoomDatabase database;

    private final EntityInsertionAdapter<Channel> insertionAdapter;

    public ChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        // Built inline rather than as a separate adapter class, and used only by insertAll.
        this.insertionAdapter = new EntityInsertionAdapter<Channel>(database) {
            // A repeated id replaces the row stored before it.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Channel` (`id`,`num`,`name`,`imageUrl`,`streamType`,`categoryId`,"
                        + "`mediaType`,`streamUrl`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // Binding positions follow the column list in createQuery, so adding a column
                // means renumbering every later position.
                bindText(stmt, 1, value.getId());
                bindNumber(stmt, 2, value.getNum());
                bindText(stmt, 3, value.getName());
                bindText(stmt, 4, value.getImageUrl());
                bindText(stmt, 5, value.getStreamType());
                bindText(stmt, 6, value.getCategoryId());
                // The media type is stored through the same converter the category and favorite
                // tables use.
                bindNumber(stmt, 7, MediaTypeConverter.toInteger(value.getMediaType()));
                bindText(stmt, 8, value.getStreamUrl());
                // Stored as 1 or 0, because the column is NOT NULL.
                stmt.bindLong(9, value.isFavorite() ? 1 : 0);
            }
        };
    }

    /**
     * One transaction covers the whole list, so if any row fails none is kept. Existing rows
     * missing from the list stay, since nothing is deleted first.
     */
    @Override
    public void insertAll(List<Channel> channels) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(channels);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
