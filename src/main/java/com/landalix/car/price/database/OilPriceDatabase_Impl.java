package com.landalix.car.price.database;

import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

public class OilPriceDatabase_Impl extends OilPriceDatabase {
    /**
     * volatile together with the lock below, so that only one OilPriceDaoImpl is made per database
     * and every thread sees it fully built.
     */
    private volatile OilPriceDao _oilPriceDao;

    @Override
    public final OilPriceDao getOilPriceDao() {
        if (_oilPriceDao  != null) {
            return _oilPriceDao;
        } else {
            synchronized(this) {
                if(_oilPriceDao == null) {
                    _oilPriceDao = new OilPriceDaoImpl(this);
                }
                return _oilPriceDao;
            }
        }
    }

    @Override
    public final android.arch.b.b.d a() {
        return new android.arch.b.b.d(this, "OilPrice");
    }

    @Override
    public final android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
        h _openHelper = new h(configuration, new h.a_2() {
            @Override
            public void a(android.arch.b.a.b_2 db) {
                // a(db) drops the only table without copying its rows, so all stored prices are
                // lost.
                db.c("DROP TABLE IF EXISTS `OilPrice`");
            }

            @Override
            public void b(android.arch.b.a.b_2 db) {
                // oilPriceId is the auto-increment key. The five TEXT columns may be null, while
                // oilPriceId and mCreateShortcut are NOT NULL.
                db.c("CREATE TABLE IF NOT EXISTS `OilPrice` (`oilPriceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mProvinceAbbreviation` TEXT, `mProvinceName` TEXT, `mDieselOil0` TEXT, `mGasoline90` TEXT, `mGasoline93` TEXT, `mGasoline97` TEXT, `mCreateShortcut` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first one passed after the callback, so
                // change both together.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b22306e721a4d811391d0b50a8d7c2a\")");
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                // The opened db is stored on the instance before the rest of c(db) runs.
                OilPriceDatabase_Impl.this.a_4 = db;
                OilPriceDatabase_Impl.this.a(db);
                if (OilPriceDatabase_Impl.this.d  != null) {
                    for (int _i = 0, _size = OilPriceDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        OilPriceDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void a() {
                if (OilPriceDatabase_Impl.this.d  != null) {
                    for (int _i = 0, _size = OilPriceDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        OilPriceDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void d(android.arch.b.a.b_2 db) {
                // d(db) describes the expected OilPrice table and compares it with the one read
                // from db. 8 is the column count.
                final HashMap<String, android.arch.b.b.a.a_2.a_3> _columnsOilPriceBean = new HashMap<String, android.arch.b.b.a.a_2.a_3>(8);
                // The boolean is true exactly where the CREATE TABLE column is NOT NULL, and the
                // number is 1 only for the primary key.
                _columnsOilPriceBean.put("oilPriceId", new android.arch.b.b.a.a_2.a_3("oilPriceId", "INTEGER", true, 1));
                _columnsOilPriceBean.put("mProvinceAbbreviation", new android.arch.b.b.a.a_2.a_3("mProvinceAbbreviation", "TEXT", false, 0));
                _columnsOilPriceBean.put("mProvinceName", new android.arch.b.b.a.a_2.a_3("mProvinceName", "TEXT", false, 0));
                _columnsOilPriceBean.put("mDieselOil0", new android.arch.b.b.a.a_2.a_3("mDieselOil0", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline90", new android.arch.b.b.a.a_2.a_3("mGasoline90", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline93", new android.arch.b.b.a.a_2.a_3("mGasoline93", "TEXT", false, 0));
                _columnsOilPriceBean.put("mGasoline97", new android.arch.b.b.a.a_2.a_3("mGasoline97", "TEXT", false, 0));
                _columnsOilPriceBean.put("mCreateShortcut", new android.arch.b.b.a.a_2.a_3("mCreateShortcut", "INTEGER", true, 0));
                // Both sets are empty because the CREATE TABLE declares no foreign keys or
                // indices.
                final HashSet<android.arch.b.b.a.a_2.b_2> _foreignKeysOilPriceBean = new HashSet<android.arch.b.b.a.a_2.b_2>(0);
                final HashSet<android.arch.b.b.a.a_2.d> _indicesOilPriceBean = new HashSet<android.arch.b.b.a.a_2.d>(0);
                final android.arch.b.b.a.a_2 _infoOilPriceBean = new android.arch.b.b.a.a_2("OilPrice", _columnsOilPriceBean, _foreignKeysOilPriceBean, _indicesOilPriceBean);
                final android.arch.b.b.a.a_2 _existingOilPriceBean = android.arch.b.b.a.a_2.a(db, "OilPrice");
                // Any difference in columns, types, nullability or key aborts opening with an
                // IllegalStateException listing both layouts.
                if (! _infoOilPriceBean.equals(_existingOilPriceBean)) {
                    throw new IllegalStateException("Migration didn't properly handle OilPrice(com.landalix.car.price.bean.OilPriceBean).\n"
                            + " Expected:\n" + _infoOilPriceBean + "\n"
                            + " Found:\n" + _existingOilPriceBean);
                }
            }
        }, "4b22306e721a4d811391d0b50a8d7c2a", "565cfc6ff73673e4dc65c1731c830d75");
        final android.arch.b.a.c.b_2.a_2 _b = android.arch.b.a.c.b_2.a(configuration.b);
        _b.b = configuration.c;
        _b.c = _openHelper;
        final android.arch.b.a.c.b_2 config = _b.a();
        final android.arch.b.a.c _helper = configuration.a.a(config);
        return _helper;
    }
}
