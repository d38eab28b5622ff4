/*
 * Implements InformCategoryDatabase for Room, which creates this subclass when
 * Provider.getDatabase builds InformCategory.db. createOpenHelper wires a delegate whose hooks
 * create, check and open the single InformCategory table. onOpen must store the live connection
 * and start change tracking before DAO queries can run. getCategoryDao lazily builds one DAO per
 * database, and clearAllTables empties the table in one transaction.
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

public class InformCategoryDatabase_Impl extends InformCategoryDatabase {
    /**
     * volatile so a thread that passes the unlocked null check sees a fully built DAO.
     */
    private volatile InformCategoryDao _informCategoryDao;

    @Override
    public final InformCategoryDao getCategoryDao() {
        if (_informCategoryDao != null) {
            return _informCategoryDao;
        } else {
            synchronized(this) {
                // The second check under the lock keeps two threads that both saw null from
                // creating two InformCategoryDaoImpl objects.
                if(_informCategoryDao == null) {
                    _informCategoryDao = new InformCategoryDaoImpl(this);
                }
                return _informCategoryDao;
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The name must match the table created in createAllTables for change notifications to
        // cover it.
        return new InvalidationTracker(this, "InformCategory");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. RoomOpenHelper compares the hash stored in
        // room_master_table with the two strings after the delegate and throws for a file that
        // matches neither.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // This drops the only table without copying its rows, so all stored categories
                // are lost.
                db.execSQL("DROP TABLE IF EXISTS `InformCategory`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The two TEXT columns accept null, and the five INTEGER columns are NOT NULL.
                // validateMigration expects exactly these types and flags, so a change here needs
                // the same change there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `InformCategory` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCategoryId` TEXT, `mCategoryName` TEXT, `mSortIndex` INTEGER NOT NULL, `mActivate` INTEGER NOT NULL, `mContentSuccessTime` INTEGER NOT NULL, `mContentPagerIndex` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to RoomOpenHelper, or the identity
                // check on the next open fails.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8876aa5a8c6b9a2992a80bad624271f5\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened db is stored on the instance before the rest of onOpen runs.
                InformCategoryDatabase_Impl.this.mDatabase = db;
                // Tracking needs the open connection, so it starts here, before any registered
                // callback receives db.
                InformCategoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (InformCategoryDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = InformCategoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        InformCategoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Called only when the file is first created; registered callbacks run in list
                // order.
                if (InformCategoryDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = InformCategoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        InformCategoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // This describes the expected table and compares it with the one read from db. 7
                // is the column count.
                final HashMap<String, TableInfo.Column> _columnsCarInfo = new HashMap<String, TableInfo.Column>(7);
                // The arguments are name, type, not-null flag and primary-key position, so
                // categoryId is the only key column. For example, a file whose mSortIndex allowed
                // null would compare unequal below.
                _columnsCarInfo.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1));
                _columnsCarInfo.put("mCategoryId", new TableInfo.Column("mCategoryId", "TEXT", false, 0));
                _columnsCarInfo.put("mCategoryName", new TableInfo.Column("mCategoryName", "TEXT", false, 0));
                _columnsCarInfo.put("mSortIndex", new TableInfo.Column("mSortIndex", "INTEGER", true, 0));
                _columnsCarInfo.put("mActivate", new TableInfo.Column("mActivate", "INTEGER", true, 0));
                _columnsCarInfo.put("mContentSuccessTime", new TableInfo.Column("mContentSuccessTime", "INTEGER", true, 0));
                _columnsCarInfo.put("mContentPagerIndex", new TableInfo.Column("mContentPagerIndex", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCarInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCarInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCarInfo = new TableInfo("InformCategory", _columnsCarInfo, _foreignKeysCarInfo, _indicesCarInfo);
                // read describes the table as found in the file, so a missing table or column also
                // fails the comparison.
                final TableInfo _existingCarInfo = TableInfo.read(db, "InformCategory");
                if (!_infoCarInfo.equals(_existingCarInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle InformCategory(com.landalix.car.price.bean.InformCategoryBean).\n"
                            + " Expected:\n" + _infoCarInfo + "\n"
                            + " Found:\n" + _existingCarInfo);
                }
            }
        }, "8876aa5a8c6b9a2992a80bad624271f5", "01196f1bbf474e91f6a26025d34bc48e");
        // The factory's helper receives the context, the file name from databaseBuilder and
        // _openHelper as its callback, which routes create, upgrade and open events to the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _b = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _b.name(configuration.name);
        _b.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration config = _b.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed, which the
        // builder in InformCategoryDatabase does not do.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE keeps the table and SQLite's AUTOINCREMENT counter, so later inserts get ids
            // above the highest one used before.
            _db.execSQL("DELETE FROM `InformCategory`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if DELETE throws; without setTransactionSuccessful, the delete is rolled
            // back.
            super.endTransaction();
        }
    }
}
