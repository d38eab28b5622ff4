package com.landalix.car.price.database;

import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

public class InformCategoryDatabase_Impl extends InformCategoryDatabase {
    /**
     * volatile together with the lock below, so that each database creates exactly one DAO and
     * every thread sees it whole.
     */
    private volatile InformCategoryDao _informCategoryDao;

    @Override
    public final InformCategoryDao getCategoryDao() {
        if (_informCategoryDao != null) {
            return _informCategoryDao;
        } else {
            synchronized(this) {
                if(_informCategoryDao == null) {
                    _informCategoryDao = new InformCategoryDaoImpl(this);
                }
                return _informCategoryDao;
            }
        }
    }

    @Override
    public final android.arch.b.b.d a() {
        return new android.arch.b.b.d(this, "InformCategory");
    }

    @Override
    public final android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
        h _openHelper = new h(configuration, new h.a_2() {
            @Override
            public void a(android.arch.b.a.b_2 db) {
                // a(db) drops the only table without copying its rows, so all stored categories
                // are lost.
                db.c("DROP TABLE IF EXISTS `InformCategory`");
            }

            @Override
            public void b(android.arch.b.a.b_2 db) {
                // categoryId is the auto-increment key. Only the two TEXT columns may be null, and
                // every other column is NOT NULL.
                db.c("CREATE TABLE IF NOT EXISTS `InformCategory` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCategoryId` TEXT, `mCategoryName` TEXT, `mSortIndex` INTEGER NOT NULL, `mActivate` INTEGER NOT NULL, `mContentSuccessTime` INTEGER NOT NULL, `mContentPagerIndex` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first one passed after the callback, so
                // change both together.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8876aa5a8c6b9a2992a80bad624271f5\")");
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                // The opened db is stored on the instance before the rest of c(db) runs.
                InformCategoryDatabase_Impl.this.a_4 = db;
                InformCategoryDatabase_Impl.this.a(db);
                if (InformCategoryDatabase_Impl.this.d != null) {
                    for (int _i = 0, _size = InformCategoryDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        InformCategoryDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void a() {
                if (InformCategoryDatabase_Impl.this.d != null) {
                    for (int _i = 0, _size = InformCategoryDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        InformCategoryDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void d(android.arch.b.a.b_2 db) {
                // d(db) describes the expected table and compares it with the one read from db. 7
                // is the column count.
                final HashMap<String, android.arch.b.b.a.a_2.a_3> _columnsCarInfo = new HashMap<String, android.arch.b.b.a.a_2.a_3>(7);
                // In each entry the boolean is true exactly where the CREATE TABLE column is NOT
                // NULL, and the number is 1 only for the primary key.
                _columnsCarInfo.put("categoryId", new android.arch.b.b.a.a_2.a_3("categoryId", "INTEGER", true, 1));
                _columnsCarInfo.put("mCategoryId", new android.arch.b.b.a.a_2.a_3("mCategoryId", "TEXT", false, 0));
                _columnsCarInfo.put("mCategoryName", new android.arch.b.b.a.a_2.a_3("mCategoryName", "TEXT", false, 0));
                _columnsCarInfo.put("mSortIndex", new android.arch.b.b.a.a_2.a_3("mSortIndex", "INTEGER", true, 0));
                _columnsCarInfo.put("mActivate", new android.arch.b.b.a.a_2.a_3("mActivate", "INTEGER", true, 0));
                _columnsCarInfo.put("mContentSuccessTime", new android.arch.b.b.a.a_2.a_3("mContentSuccessTime", "INTEGER", true, 0));
                _columnsCarInfo.put("mContentPagerIndex", new android.arch.b.b.a.a_2.a_3("mContentPagerIndex", "INTEGER", true, 0));
                // Both sets are empty because the CREATE TABLE declares no foreign keys or
                // indices.
                final HashSet<android.arch.b.b.a.a_2.b_2> _foreignKeysCarInfo = new HashSet<android.arch.b.b.a.a_2.b_2>(0);
                final HashSet<android.arch.b.b.a.a_2.d> _indicesCarInfo = new HashSet<android.arch.b.b.a.a_2.d>(0);
                final android.arch.b.b.a.a_2 _infoCarInfo = new android.arch.b.b.a.a_2("InformCategory", _columnsCarInfo, _foreignKeysCarInfo, _indicesCarInfo);
                final android.arch.b.b.a.a_2 _existingCarInfo = android.arch.b.b.a.a_2.a(db, "InformCategory");
                // Any difference in columns, types, nullability or key aborts opening with an
                // IllegalStateException that prints both layouts.
                if (!_infoCarInfo.equals(_existingCarInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle InformCategory(com.landalix.car.price.bean.InformCategoryBean).\n"
                            + " Expected:\n" + _infoCarInfo + "\n"
                            + " Found:\n" + _existingCarInfo);
                }
            }
        }, "8876aa5a8c6b9a2992a80bad624271f5", "01196f1bbf474e91f6a26025d34bc48e");
        final android.arch.b.a.c.b_2.a_2 _b = android.arch.b.a.c.b_2.a(configuration.b);
        _b.b = configuration.c;
        _b.c = _openHelper;
        final android.arch.b.a.c.b_2 config = _b.a();
        final android.arch.b.a.c _helper = configuration.a.a(config);
        return _helper;
    }
}
