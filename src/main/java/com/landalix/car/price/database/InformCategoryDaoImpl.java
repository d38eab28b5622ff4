package com.landalix.car.price.database;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps CarInfo objects to rows of the InformCategory table. Field and column names differ: id is
 * categoryId, categoryId is mCategoryId, categoryName is mCategoryName, sortIndex is mSortIndex,
 * activate is mActivate, contentSuccessTime is mContentSuccessTime and contentPagerIndex is
 * mContentPagerIndex. The binders and
 * getAll must all keep this same pairing.
 */
public final class InformCategoryDaoImpl implements InformCategoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public InformCategoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL rather than 0. If categoryId is an INTEGER PRIMARY
        // KEY, SQLite then assigns a new key. OR ABORT makes a constraint conflict, such as a
        // duplicate key, fail the statement.
        return "INSERT OR ABORT INTO `InformCategory`(`categoryId`,`mCategoryId`,`mCategoryName`,`mSortIndex`,`mActivate`,`mContentSuccessTime`,`mContentPagerIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
        final CarInfo value = (CarInfo) object;
        // Placeholder numbers start at 1 and follow the column list in the SQL above, so
        // reordering one side means reordering the other.
        stmt.bindLong(1, value.id);
        // A null string takes bindNull instead of being passed as a value.
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.categoryName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.categoryName);
        }
        stmt.bindLong(4, value.sortIndex);
        stmt.bindLong(5, value.activate);
        stmt.bindLong(6, value.contentSuccessTime);
        stmt.bindLong(7, value.contentPagerIndex);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `InformCategory` WHERE `categoryId` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
        final CarInfo value = (CarInfo) object;
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // categoryId is both set and matched, so the row is found by its current id and keeps
        // that key.
        return "UPDATE OR ABORT `InformCategory` SET `categoryId` = ?,`mCategoryId` = ?,`mCategoryName` = ?,`mSortIndex` = ?,`mActivate` = ?,`mContentSuccessTime` = ?,`mContentPagerIndex` = ? WHERE `categoryId` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
        final CarInfo value = (CarInfo) object;
        stmt.bindLong(1, value.id);
        if (value.categoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryId);
        }
        if (value.categoryName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.categoryName);
        }
        stmt.bindLong(4, value.sortIndex);
        stmt.bindLong(5, value.activate);
        stmt.bindLong(6, value.contentSuccessTime);
        stmt.bindLong(7, value.contentPagerIndex);
        // The eighth placeholder is the WHERE key. It repeats the first value so the same row is
        // matched.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public List<CarInfo> getAll() {
    final String _sql = "SELECT * FROM InformCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are looked up by name, so table column order does not matter, but a missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCategoryId_1 = _cursor.getColumnIndexOrThrow("mCategoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("mCategoryName");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("mSortIndex");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("mActivate");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("mContentSuccessTime");
      final int _cursorIndexOfLastRequestPosition = _cursor.getColumnIndexOrThrow("mContentPagerIndex");
      // An empty table gives an empty list, never null.
      final List<CarInfo> _result = new ArrayList<CarInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarInfo _item;
        _item = new CarInfo();
        _item.id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId_1);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.sortIndex = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.activate = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.contentSuccessTime = _cursor.getLong(_cursorIndexOfTime);
        _item.contentPagerIndex = _cursor.getInt(_cursorIndexOfLastRequestPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws, so the cursor is not left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(CarInfo category) {
    database.beginTransaction();
    try {
      updateAdapter.handle(category);
      // Success is marked only when the batch call returned without throwing, while
      // endTransaction() in finally runs either way.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CarInfo> categories) {
    database.beginTransaction();
    try {
      insertAdapter.insert(categories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(List<CarInfo> categories) {
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(categories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(List<CarInfo> categories) {
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(categories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
