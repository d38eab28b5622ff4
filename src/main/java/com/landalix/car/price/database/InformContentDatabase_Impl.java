package com.landalix.car.price.database;

import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

public class InformContentDatabase_Impl extends InformContentDatabase {
    /**
     * volatile plus the lock below gives exactly one InformContentDaoImpl per database, visible
     * whole to every thread.
     */
    private volatile InformContentDao _informContentDao;

    @Override
    public final InformContentDao getContentDao() {
        if (_informContentDao != null) {
            return _informContentDao;
        } else {
            synchronized(this) {
                if(_informContentDao == null) {
                    _informContentDao = new InformContentDaoImpl(this);
                }
                return _informContentDao;
            }
        }
    }

    @Override
    public final android.arch.b.b.d a() {
        return new android.arch.b.b.d(this, "InformContent");
    }

    @Override
    public final android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
        h _openHelper = new h(configuration, new h.a_2() {
            @Override
            public void a(android.arch.b.a.b_2 db) {
                // a(db) drops the only table without copying its rows first, so all cached content
                // rows are lost.
                db.c("DROP TABLE IF EXISTS `InformContent`");
            }

            @Override
            public void b(android.arch.b.a.b_2 db) {
                // informId is the auto-increment key. The eight TEXT columns may be null, while
                // informId, mUpdateTimeMs and mLayoutType are NOT NULL.
                db.c("CREATE TABLE IF NOT EXISTS `InformContent` (`informId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCategoryId` TEXT, `mHitCount` TEXT, `mInformId` TEXT, `mPubTime` TEXT, `mSourceUrl` TEXT, `mSubtitle` TEXT, `mThumbnails` TEXT, `mTitle` TEXT, `mUpdateTimeMs` INTEGER NOT NULL, `mLayoutType` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string as the first one passed after the callback below,
                // so keep them identical.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b59ba1bed95828bad263946d55dd2778\")");
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                // The opened db is stored on the instance before the rest of c(db) runs.
                InformContentDatabase_Impl.this.a_4 = db;
                InformContentDatabase_Impl.this.a(db);
                if (InformContentDatabase_Impl.this.d != null) {
                    for (int _i = 0, _size = InformContentDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        InformContentDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void a() {
                if (InformContentDatabase_Impl.this.d != null) {
                    for (int _i = 0, _size = InformContentDatabase_Impl.this.d.size(); _i < _size; _i ++) {
                        InformContentDatabase_Impl.this.d.get(_i);
                    }
                }
            }

            @Override
            public void d(android.arch.b.a.b_2 db) {
                // d(db) builds the expected description of InformContent and compares it with the
                // table read from db. 11 is the column count.
                final HashMap<String, android.arch.b.b.a.a_2.a_3> _columnsInformContentBean = new HashMap<String, android.arch.b.b.a.a_2.a_3>(11);
                // In every entry the boolean is true exactly where the CREATE TABLE marks the
                // column NOT NULL, and the number is 1 only for the primary key informId.
                _columnsInformContentBean.put("informId", new android.arch.b.b.a.a_2.a_3("informId", "INTEGER", true, 1));
                _columnsInformContentBean.put("mCategoryId", new android.arch.b.b.a.a_2.a_3("mCategoryId", "TEXT", false, 0));
                _columnsInformContentBean.put("mHitCount", new android.arch.b.b.a.a_2.a_3("mHitCount", "TEXT", false, 0));
                _columnsInformContentBean.put("mInformId", new android.arch.b.b.a.a_2.a_3("mInformId", "TEXT", false, 0));
                _columnsInformContentBean.put("mPubTime", new android.arch.b.b.a.a_2.a_3("mPubTime", "TEXT", false, 0));
                _columnsInformContentBean.put("mSourceUrl", new android.arch.b.b.a.a_2.a_3("mSourceUrl", "TEXT", false, 0));
                _columnsInformContentBean.put("mSubtitle", new android.arch.b.b.a.a_2.a_3("mSubtitle", "TEXT", false, 0));
                _columnsInformContentBean.put("mThumbnails", new android.arch.b.b.a.a_2.a_3("mThumbnails", "TEXT", false, 0));
                _columnsInformContentBean.put("mTitle", new android.arch.b.b.a.a_2.a_3("mTitle", "TEXT", false, 0));
                _columnsInformContentBean.put("mUpdateTimeMs", new android.arch.b.b.a.a_2.a_3("mUpdateTimeMs", "INTEGER", true, 0));
                _columnsInformContentBean.put("mLayoutType", new android.arch.b.b.a.a_2.a_3("mLayoutType", "INTEGER", true, 0));
                // Both sets are empty because the CREATE TABLE declares no foreign keys or
                // indices.
                final HashSet<android.arch.b.b.a.a_2.b_2> _foreignKeysInformContentBean = new HashSet<android.arch.b.b.a.a_2.b_2>(0);
                final HashSet<android.arch.b.b.a.a_2.d> _indicesInformContentBean = new HashSet<android.arch.b.b.a.a_2.d>(0);
                final android.arch.b.b.a.a_2 _infoInformContentBean = new android.arch.b.b.a.a_2("InformContent", _columnsInformContentBean, _foreignKeysInformContentBean, _indicesInformContentBean);
                final android.arch.b.b.a.a_2 _existingInformContentBean = android.arch.b.b.a.a_2.a(db, "InformContent");
                // A mismatch in any column name, type, nullability or key stops opening with an
                // IllegalStateException showing expected and found layouts.
                if (!_infoInformContentBean.equals(_existingInformContentBean)) {
                    throw new IllegalStateException("Migration didn't properly handle InformContent(com.landalix.car.price.bean.InformContentBean).\n"
                            + " Expected:\n" + _infoInformContentBean + "\n"
                            + " Found:\n" + _existingInformContentBean);
                }
            }
        }, "b59ba1bed95828bad263946d55dd2778", "152ada722e91e0048f39cf3ea6ef0b96");
        final android.arch.b.a.c.b_2.a_2 _b = android.arch.b.a.c.b_2.a(configuration.b);
        _b.b = configuration.c;
        _b.c = _openHelper;
        final android.arch.b.a.c.b_2 config = _b.a();
        final android.arch.b.a.c _helper = configuration.a.a(config);
        return _helper;
    }
}
