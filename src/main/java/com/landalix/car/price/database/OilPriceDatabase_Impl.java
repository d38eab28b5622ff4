/*
 * Implements OilPriceDatabase for Room, which creates this subclass when Provider.getDatabase
 * builds OilPrice.db. createOpenHelper supplies a delegate that creates the single OilPrice table,
 * checks its layout after migrations, and on open records the connection and starts change
 * tracking before callbacks run. getOilPriceDao builds its DAO lazily, once per database, and
 * clearAllTables deletes all rows in one transaction.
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

public class OilPriceDatabase_Impl extends OilPriceDatabase {
    /**
     * volatile so the unlocked null check sees a fully built DAO once another thread has set it.
     */
    private volatile OilPriceDao _oilPriceDao;

    @Override
    public final OilPriceDao getOilPriceDao() {
        if (_oilPriceDao  != null) {
            return _oilPriceDao;
        } else {
            synchronized(this) {
                // The second check under the lock keeps two threads that both saw null from each
                // creating an OilPriceDaoImpl.
                if(_oilPriceDao == null) {
                    _oilPriceDao = new OilPriceDaoImpl(this);
                }
                return _oilPriceDao;
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The name must match the table in createAllTables for writes to OilPrice to be reported
        // to observers.
        return new InvalidationTracker(this, "OilPrice");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. RoomOpenHelper throws on open if the hash in
        // room_master_table matches neither of the two strings after the delegate.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // This drops the only table without copying its rows, so all stored prices are
                // lost.
                db.execSQL("DROP TABLE IF EXISTS `OilPrice`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // oilPriceId is the AUTOINCREMENT key. The six TEXT columns accept null, and
                // mCreateShortcut is NOT NULL. validateMigration lists these same 8 columns with
                // matching flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OilPrice` (`oilPriceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mProvinceAbbreviation` TEXT, `mProvinceName` TEXT, `mDieselOil0` TEXT, `mGasoline90` TEXT, `mGasoline93` TEXT, `mGasoline97` TEXT, `mCreateShortcut` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string given to RoomOpenHelper, or the next open
                // fails its identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b22306e721a4d811391d0b50a8d7c2a\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened db is stored on the instance before the rest of onOpen runs.
                OilPriceDatabase_Impl.this.mDatabase = db;
                // Change tracking needs the live connection, so it starts before any registered
                // callback gets db.
                OilPriceDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (OilPriceDatabase_Impl.this.mCallbacks  != null) {
                    for (int _i = 0, _size = OilPriceDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        OilPriceDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the file is first created; the callbacks run in list order.
                if (OilPriceDatabase_Impl.this.mCallbacks  != null) {
                    for (int _i = 0, _size = OilPriceDatabase_Impl.this.mCallbacks.size(); _i < _size; _i ++) {
                        OilPriceDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // This describes the expected OilPrice table and compares it with the one read
                // from db. 8 is the column count.
                final HashMap<String, TableInfo.Column> _columnsOilPriceBean = new HashMap<String, TableInfo.Column>(8);
                // Each column is given as name, type, not-null flag and primary-key position, so
                // oilPriceId is the sole key column. For example, a file where mCreateShortcut
                // allowed null would fail the equals check below.
                _columnsOilPriceBean.put("oilPriceId", new TableInfo.Column("oilPriceId", "INTEGER", true, 1));
                _columnsOilPriceBean.put("mProvinceAbbreviation", new TableInfo.Column("mProvinceAbbreviation", "TEXT", false, 0));
                _columnsOilPriceBean.put("mProvinceName", new TableInfo.Column("mProvinceName", "TEXT", false, 0));
                _columnsOilPriceBean.put("mDieselOil0", new TableInfo.Column("mDieselOil0", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline90", new TableInfo.Column("mGasoline90", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline93", new TableInfo.Column("mGasoline93", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline97", new TableInfo.Column("mGasoline97", "TEXT", false, 0));
                _columnsOilPriceBean.put("mCreateShortcut", new TableInfo.Column("mCreateShortcut", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOilPriceBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOilPriceBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOilPriceBean = new TableInfo("OilPrice", _columnsOilPriceBean, _foreignKeysOilPriceBean, _indicesOilPriceBean);
                // read describes the table as it exists in the file, so a missing table or column
                // also ends in the exception below.
                final TableInfo _existingOilPriceBean = TableInfo.read(db, "OilPrice");
                if (! _infoOilPriceBean.equals(_existingOilPriceBean)) {
                    throw new IllegalStateException("Migration didn't properly handle OilPrice(com.landalix.car.price.bean.OilPriceBean).\n"
                            + " Expected:\n" + _infoOilPriceBean + "\n"
                            + " Found:\n" + _existingOilPriceBean);
                }
            }
        }, "4b22306e721a4d811391d0b50a8d7c2a", "565cfc6ff73673e4dc65c1731c830d75");
        // The config passes the context, the file name from databaseBuilder and _openHelper as the
        // callback, so create, upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _b = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _b.name(configuration.name);
        _b.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration config = _b.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room throws on the main thread unless main-thread queries were allowed, which the
        // builder in OilPriceDatabase does not do.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE keeps the table and SQLite's AUTOINCREMENT counter, so later rows get ids
            // above the highest one used before.
            _db.execSQL("DELETE FROM `OilPrice`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; if DELETE threw before setTransactionSuccessful, the
            // delete is rolled back.
            super.endTransaction();
        }
    }
}
