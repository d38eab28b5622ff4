/*
 * Stores OilPriceBean objects in the OilPrice table and reads them back, using Room's statement
 * adapters for writes and pooled queries with cursors for reads. The constructor builds an insert
 * adapter and a delete adapter over the shared RoomDatabase. insert and delete run these adapters
 * inside a transaction, so each list is written or removed as a whole. getAll and getShortcuts use
 * the same cursor-to-object mapping and differ only in their WHERE clause. The boolean
 * createShortcut is stored as an integer 1 or 0, and getShortcuts depends on that encoding.
 */
package com.landalix.car.price.database;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.landalix.car.price.model.OilPriceBean;

import java.util.ArrayList;
import java.util.List;

public final class OilPriceDaoImpl implements OilPriceDao {
    private final RoomDatabase database;

    /**
     * Used only by insert(List); its binder fills the eight parameters in the column order given
     * by its createQuery.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Used only by delete(List); it matches rows on oilPriceId alone.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public OilPriceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif writes an oilPriceId of 0 as NULL, so if oilPriceId is an INTEGER PRIMARY
                // KEY a bean with id 0 gets a key from SQLite, while a bean with id 7 is stored
                // under 7. OR ABORT makes a repeated id throw rather than overwrite the row.
                return "INSERT OR ABORT INTO `OilPrice`(`oilPriceId`,`mProvinceAbbreviation`,`mProvinceName`,`mDieselOil0`,`mGasoline90`,`mGasoline93`,`mGasoline97`,`mCreateShortcut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
                final OilPriceBean value = (OilPriceBean) object;
                // Parameter indexes must follow the column list in createQuery. The province and
                // price values in slots 2 to 7 are all bound as text.
                stmt.bindLong(1, value.oilPriceId);
                // A null string takes bindNull instead of being passed as a value.
                if (value.provinceAbbreviation == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.provinceAbbreviation);
                }
                if (value.provinceName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.provinceName);
                }
                if (value.dieselOil0 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.dieselOil0);
                }
                if (value.gasoline90 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.gasoline90);
                }
                if (value.gasoline93 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.gasoline93);
                }
                if (value.gasoline97 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.gasoline97);
                }
                // createShortcut becomes 1 for true and 0 for false, the only two values this
                // binder writes. getShortcuts relies on true being stored as exactly 1.
                final int _tmp;
                _tmp = value.createShortcut ? 1 : 0;
                stmt.bindLong(8, (long) _tmp);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Fields other than oilPriceId are ignored, so a bean read back by getAll can be
                // passed in as it is. An id that matches no row deletes nothing and raises no
                // error.
                return "DELETE FROM `OilPrice` WHERE `oilPriceId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
                final OilPriceBean value = (OilPriceBean) object;
                stmt.bindLong(1, value.oilPriceId);
            }
        };
    }

    @Override
    public List<OilPriceBean> getAll() {
        // The pooled statement has no arguments, and the release in finally returns it to the
        // pool. There is no ORDER BY, so rows come back in no guaranteed order.
        final String _sql = "SELECT * FROM OilPrice";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Indexes are resolved by column name once, so the column order of SELECT * does not
            // matter. A renamed or missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            final int _cursorIndexOfOilPriceId = _cursor.getColumnIndexOrThrow("oilPriceId");
            final int _cursorIndexOfProvinceAbbreviation = _cursor.getColumnIndexOrThrow("mProvinceAbbreviation");
            final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("mProvinceName");
            final int _cursorIndexOfDieselOil = _cursor.getColumnIndexOrThrow("mDieselOil0");
            final int _cursorIndexOfGasoline90 = _cursor.getColumnIndexOrThrow("mGasoline90");
            final int _cursorIndexOfGasoline93 = _cursor.getColumnIndexOrThrow("mGasoline93");
            final int _cursorIndexOfGasoline97 = _cursor.getColumnIndexOrThrow("mGasoline97");
            final int _cursorIndexOfCreateShortcut = _cursor.getColumnIndexOrThrow("mCreateShortcut");
            // The list is presized from getCount. With no rows the result is an empty list, not
            // null.
            final List<OilPriceBean> _result = new ArrayList<OilPriceBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OilPriceBean _item;
                _item = new OilPriceBean();
                _item.oilPriceId = _cursor.getInt(_cursorIndexOfOilPriceId);
                _item.provinceAbbreviation = _cursor.getString(_cursorIndexOfProvinceAbbreviation);
                _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
                _item.dieselOil0 = _cursor.getString(_cursorIndexOfDieselOil);
                _item.gasoline90 = _cursor.getString(_cursorIndexOfGasoline90);
                _item.gasoline93 = _cursor.getString(_cursorIndexOfGasoline93);
                _item.gasoline97 = _cursor.getString(_cursorIndexOfGasoline97);
                final int _tmp;
                // Any non-zero stored value reads as true, so 1 maps back to true and 0 to false,
                // mirroring the binder.
                _tmp = _cursor.getInt(_cursorIndexOfCreateShortcut);
                _item.createShortcut = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(List<OilPriceBean> oilPrices) {
        database.beginTransaction();
        try {
            // Each bean is bound and executed in turn. If the second of three beans conflicts, the
            // exception skips setTransactionSuccessful and the first bean's row is rolled back
            // too.
            insertAdapter.insert(oilPrices);
            // Success is marked only when the batch call returned without throwing, while
            // endTransaction() in finally runs either way.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<OilPriceBean> getShortcuts() {
        // The argument is fixed at 1, the value the insert binder writes for true, so this returns
        // the beans that were saved with createShortcut set.
        final String _sql = "SELECT * FROM OilPrice WHERE mCreateShortcut =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, 1L);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfOilPriceId = _cursor.getColumnIndexOrThrow("oilPriceId");
            final int _cursorIndexOfProvinceAbbreviation = _cursor.getColumnIndexOrThrow("mProvinceAbbreviation");
            final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("mProvinceName");
            final int _cursorIndexOfDieselOil = _cursor.getColumnIndexOrThrow("mDieselOil0");
            final int _cursorIndexOfGasoline90 = _cursor.getColumnIndexOrThrow("mGasoline90");
            final int _cursorIndexOfGasoline93 = _cursor.getColumnIndexOrThrow("mGasoline93");
            final int _cursorIndexOfGasoline97 = _cursor.getColumnIndexOrThrow("mGasoline97");
            final int _cursorIndexOfCreateShortcut = _cursor.getColumnIndexOrThrow("mCreateShortcut");
            final List<OilPriceBean> _result = new ArrayList<OilPriceBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OilPriceBean _item;
                _item = new OilPriceBean();
                _item.oilPriceId = _cursor.getInt(_cursorIndexOfOilPriceId);
                _item.provinceAbbreviation = _cursor.getString(_cursorIndexOfProvinceAbbreviation);
                _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
                _item.dieselOil0 = _cursor.getString(_cursorIndexOfDieselOil);
                _item.gasoline90 = _cursor.getString(_cursorIndexOfGasoline90);
                _item.gasoline93 = _cursor.getString(_cursorIndexOfGasoline93);
                _item.gasoline97 = _cursor.getString(_cursorIndexOfGasoline97);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCreateShortcut);
                _item.createShortcut = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(List<OilPriceBean> oilPrices) {
        database.beginTransaction();
        try {
            // handleMultiple deletes each bean by oilPriceId inside this one transaction, so if
            // any delete throws, none of the list's rows are removed. An empty list deletes
            // nothing and still commits.
            deleteAdapter.handleMultiple(oilPrices);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
