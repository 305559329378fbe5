/*
 * A concrete YunoDatabase that builds its SQLite open helper and its invalidation tracker, and
 * hands out one lazily created implementation for each of its six DAO interfaces. Each getter uses
 * double-checked locking on this database object: it first reads the volatile field without a
 * lock, and only when the field is null does it create the DAO inside synchronized(this). This
 * way, threads that call a getter for the first time at the same moment still share one instance.
 * The tracker names the six tables whose changes are reported to observers.
 */
package com.lornevo.yunotv.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class YunoDatabase_Impl extends YunoDatabase {
    /**
     * The volatile fields make sure a DAO assigned inside the lock is seen fully built by threads
     * that read the field without locking.
     */
    private volatile CategoryDao categoryDao;
    private volatile MovieDao movieDao;
    private volatile ChannelDao channelDao;
    private volatile SeriesDao seriesDao;
    private volatile FavoriteDao favoriteDao;
    private volatile MediaPlayMetaDao mediaPlayMetaDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Schema version 8, identity hash and legacy hash
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseCallback(this, 8), "262f1804d82a15710e7c08d1c0017b75", "4e7bcfe1c01850d83a37215541d269a0");
        // The open callback sits between Room and SQLite. It receives this database and schema
        // version 8, and it checks the schema when the database is opened.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _config = _builder.build();
        // The concrete helper comes from the factory in the configuration, so the SQLite backend
        // is chosen by whoever built the configuration.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, which means there are no shadow tables or views to map onto base
        // tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only writes to these named tables trigger invalidation, so a table left off this list
        // would never notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Category", "Channel", "Movie", "Series", "favorite", "media_play_meta");
    }

    @Override
    public CategoryDao getCategoryDao() {
        // This is the fast path: once the DAO exists, the getter returns it without taking the
        // lock.
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                // The field is checked again inside the lock because another thread may have
                // created the DAO between the first check and the lock; without this second check,
                // two instances could be created.
                if(categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    @Override
    public ChannelDao getChannelDao() {
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if(channelDao == null) {
                    channelDao = new ChannelDaoImpl(this);
                }
                return channelDao;
            }
        }
    }

    /**
     * Callers see only the FavoriteDao interface; the instance is a FavoriteDaoImpl bound to this
     * database.
     */
    @Override
    public FavoriteDao getFavoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new FavoriteDaoImpl(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    public MediaPlayMetaDao getMediaPlayMetaDao() {
        if (mediaPlayMetaDao != null) {
            return mediaPlayMetaDao;
        } else {
            synchronized(this) {
                if(mediaPlayMetaDao == null) {
                    mediaPlayMetaDao = new MediaPlayMetaDaoImpl(this);
                }
                return mediaPlayMetaDao;
            }
        }
    }

    @Override
    public MovieDao getMovieDao() {
        if (movieDao != null) {
            return movieDao;
        } else {
            synchronized(this) {
                if(movieDao == null) {
                    movieDao = new MovieDaoImpl(this);
                }
                return movieDao;
            }
        }
    }

    @Override
    public SeriesDao getSeriesDao() {
        if (seriesDao != null) {
            return seriesDao;
        } else {
            synchronized(this) {
                if(seriesDao == null) {
                    seriesDao = new SeriesDaoImpl(this);
                }
                return seriesDao;
            }
        }
    }
}
