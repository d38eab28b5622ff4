/*
 * Implements InformContentDatabase for Room, which creates this subclass when Provider.getDatabase
 * builds InformContent.db. createOpenHelper hands Room a delegate that creates the InformContent
 * table, checks it after migrations, and on open stores the connection and starts change tracking.
 * DAO calls depend on that open step having run. getContentDao builds the DAO lazily and once per
 * database, and clearAllTables deletes every row inside one transaction.
 */
package com.landalix.car.price.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class InformContentDatabase_Impl extends InformContentDatabase {
    /**
     * volatile so the null check outside the lock sees either null or a fully constructed DAO.
     */
    private volatile InformContentDao _informContentDao;

    @Override
    public final InformContentDao getContentDao() {
        if (_informContentDao != null) {
            return _informContentDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock, because two threads can both see null above and only
                // one may create the InformContentDaoImpl.
                if(_informContentDao == null) {
                    _informContentDao = new InformContentDaoImpl(this);
                }
                return _informContentDao;
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // This must match the table name in createAllTables, or changes to InformContent would not
        // reach observers.
        return new InvalidationTracker(this, "InformContent");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. RoomOpenHelper checks the stored identity hash
        // against the two strings after the delegate and throws when neither matches.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // This drops the only table without copying its rows first, so all cached content
                // rows are lost.
                db.execSQL("DROP TABLE IF EXISTS `InformContent`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // informId is the AUTOINCREMENT key. The eight TEXT columns accept null, while
                // mUpdateTimeMs and mLayoutType are NOT NULL. validateMigration must describe
                // these same 11 columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `InformContent` (`informId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCategoryId` TEXT, `mHitCount` TEXT, `mInformId` TEXT, `mPubTime` TEXT, `mSourceUrl` TEXT, `mSubtitle` TEXT, `mThumbnails` TEXT, `mTitle` TEXT, `mUpdateTimeMs` INTEGER NOT NULL, `mLayoutType` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This value must equal the first hash passed to RoomOpenHelper; otherwise the
                // identity check fails the next time the file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b59ba1bed95828bad263946d55dd2778\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened db is stored on the instance before the rest of onOpen runs.
                InformContentDatabase_Impl.this.mDatabase = db;
                // The tracker is set up on this connection before user callbacks run, so they see
                // a database that is already tracked.
                InformContentDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (InformContentDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = InformContentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        InformContentDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the file is first created, after the tables exist; the callbacks
                // are called in list order.
                if (InformContentDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = InformContentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        InformContentDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // This builds the expected description of InformContent and compares it with the
                // table read from db. 11 is the column count.
                final HashMap<String, TableInfo.Column> _columnsInformContentBean = new HashMap<String, TableInfo.Column>(11);
                // Each column is given as name, type, not-null flag and primary-key position.
                // informId is the only column with position 1. The eight TEXT columns are nullable
                // (false) and the three INTEGER ones are not.
                _columnsInformContentBean.put("informId", new TableInfo.Column("informId", "INTEGER", true, 1));
                _columnsInformContentBean.put("mCategoryId", new TableInfo.Column("mCategoryId", "TEXT", false, 0));
                _columnsInformContentBean.put("mHitCount", new TableInfo.Column("mHitCount", "TEXT", false, 0));
                _columnsInformContentBean.put("mInformId", new TableInfo.Column("mInformId", "TEXT", false, 0));
                _columnsInformContentBean.put("mPubTime", new TableInfo.Column("mPubTime", "TEXT", false, 0));
                _columnsInformContentBean.put("mSourceUrl", new TableInfo.Column("mSourceUrl", "TEXT", false, 0));
                _columnsInformContentBean.put("mSubtitle", new TableInfo.Column("mSubtitle", "TEXT", false, 0));
                _columnsInformContentBean.put("mThumbnails", new TableInfo.Column("mThumbnails", "TEXT", false, 0));
                _columnsInformContentBean.put("mTitle", new TableInfo.Column("mTitle", "TEXT", false, 0));
                _columnsInformContentBean.put("mUpdateTimeMs", new TableInfo.Column("mUpdateTimeMs", "INTEGER", true, 0));
                _columnsInformContentBean.put("mLayoutType", new TableInfo.Column("mLayoutType", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInformContentBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInformContentBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInformContentBean = new TableInfo("InformContent", _columnsInformContentBean, _foreignKeysInformContentBean, _indicesInformContentBean);
                // read takes the actual layout from the file. For example, if a migration left
                // mLayoutType nullable, the two TableInfo objects differ and the exception below
                // is thrown.
                final TableInfo _existingInformContentBean = TableInfo.read(db, "InformContent");
                if (!_infoInformContentBean.equals(_existingInformContentBean)) {
                    throw new IllegalStateException("Migration didn't properly handle InformContent(com.landalix.car.price.bean.InformContentBean).\n"
                            + " Expected:\n" + _infoInformContentBean + "\n"
                            + " Found:\n" + _existingInformContentBean);
                }
            }
        }, "b59ba1bed95828bad263946d55dd2778", "152ada722e91e0048f39cf3ea6ef0b96");
        // The config carries the context, the file name chosen in databaseBuilder and _openHelper
        // as its callback, so the factory-made helper drives the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _b = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _b.name(configuration.name);
        _b.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration config = _b.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room throws on the main thread unless main-thread queries were enabled, and the builder
        // in InformContentDatabase does not enable them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Only rows are removed. The table stays, and SQLite's AUTOINCREMENT counter is not
            // reset, so new informId values continue above the old maximum.
            _db.execSQL("DELETE FROM `InformContent`");
            super.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends; if DELETE threw before
            // setTransactionSuccessful, the rows stay.
            super.endTransaction();
        }
    }
}
