/*
 * Stores InformContent objects in the InformContent table through Room's statement adapters and
 * reads them back with pooled queries and cursors. The constructor builds one insert and one
 * delete adapter over the shared RoomDatabase. The write methods run those adapters inside a
 * transaction. The two query methods use the same cursor-to-object code and differ only in their
 * WHERE clause. Field and column names do not pair one to one: informId is the informId column,
 * but informCode is stored in mInformId, and each other field uses an m-prefixed column. The
 * insert binder and both readers must keep this same pairing, or values land in the wrong field.
 */
package com.landalix.car.price.database;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.landalix.car.price.model.InformContent;

import java.util.ArrayList;
import java.util.List;

public final class InformContentDaoImpl implements InformContentDao {
    private final RoomDatabase database;

    /**
     * Used only by insert(List); its binder fills the eleven parameters in the column order given
     * by its createQuery.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Matches rows on informId alone and is shared by delete and deleteAll.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public InformContentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With nullif, an informId of 0 is written as NULL, so if informId is an INTEGER
                // PRIMARY KEY SQLite assigns a fresh key, while an id such as 42 is stored as 42.
                // OR ABORT makes a conflict such as a repeated non-zero id throw instead of
                // replacing the existing row.
                return "INSERT OR ABORT INTO `InformContent`(`informId`,`mCategoryId`,`mHitCount`,`mInformId`,`mPubTime`,`mSourceUrl`,`mSubtitle`,`mThumbnails`,`mTitle`,`mUpdateTimeMs`,`mLayoutType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
                final InformContent value = (InformContent) object;
                // Parameter indexes 1 to 11 follow the column list in createQuery, so adding or
                // reordering a column means changing both together.
                stmt.bindLong(1, value.informId);
                // Each string field takes bindNull when null. Only updateTimeMs and
                // layoutType are passed without a null check.
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.hitCount == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.hitCount);
                }
                if (value.informCode == null) {
                    stmt.bindNull(4);
                } else {
                    // informCode goes into the mInformId column, not the informId key column, and
                    // both readers pull it back from that same column.
                    stmt.bindString(4, value.informCode);
                }
                if (value.pubTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.pubTime);
                }
                if (value.sourceUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.sourceUrl);
                }
                if (value.subtitle == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subtitle);
                }
                if (value.thumbnails == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.thumbnails);
                }
                if (value.title == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.title);
                }
                // getVisibleByCategory filters on the layoutType stored here, so the value written
                // decides whether the row shows up there.
                stmt.bindLong(10, value.updateTimeMs);
                stmt.bindLong(11, value.layoutType);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Only informId is matched, so the other fields of the passed object are ignored.
                // An informId that matches no row deletes nothing and raises no error.
                return "DELETE FROM `InformContent` WHERE `informId` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object object) {
                final InformContent value = (InformContent) object;
                stmt.bindLong(1, value.informId);
            }
        };
    }

    @Override
    public List<InformContent> getByCategory(String categoryId) {
        // acquire takes a statement from Room's shared pool with one argument slot, and the
        // release in finally hands it back, so it must not be used after this method returns.
        final String _sql = "SELECT * FROM InformContent WHERE mCategoryId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null categoryId is bound as NULL, and since mCategoryId = NULL is never true in SQL,
        // the result is then an empty list rather than the rows that have no category.
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        // There is no ORDER BY, so matching rows come back in no guaranteed order.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column indexes are looked up by name once before the loop, so the code does not
            // depend on the column order that SELECT * yields. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfInformId = _cursor.getColumnIndexOrThrow("informId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("mCategoryId");
            final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("mHitCount");
            final int _cursorIndexOfInformCode = _cursor.getColumnIndexOrThrow("mInformId");
            final int _cursorIndexOfPubTime = _cursor.getColumnIndexOrThrow("mPubTime");
            final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("mSourceUrl");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("mSubtitle");
            final int _cursorIndexOfThumbnails = _cursor.getColumnIndexOrThrow("mThumbnails");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("mTitle");
            final int _cursorIndexOfUpdateTimeMs = _cursor.getColumnIndexOrThrow("mUpdateTimeMs");
            final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("mLayoutType");
            // getCount presizes the list. With no matching rows the loop never runs and an empty
            // list, never null, is returned.
            final List<InformContent> _result = new ArrayList<InformContent>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                final InformContent _item;
                _item = new InformContent();
                _item.informId = _cursor.getInt(_cursorIndexOfInformId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.hitCount = _cursor.getString(_cursorIndexOfHitCount);
                _item.informCode = _cursor.getString(_cursorIndexOfInformCode);
                _item.pubTime = _cursor.getString(_cursorIndexOfPubTime);
                _item.sourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
                _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _item.thumbnails = _cursor.getString(_cursorIndexOfThumbnails);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.updateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
                _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if a column lookup or
            // read throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(InformContent informContent) {
        database.beginTransaction();
        try {
            // handle binds this object's informId and runs the delete statement once.
            deleteAdapter.handle(informContent);
            // Success is marked only when the delete call returned without throwing, while
            // endTransaction() in finally runs either way.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(List<InformContent> informContents) {
        database.beginTransaction();
        try {
            // Each element is bound and executed in turn inside this transaction. If, say, the
            // third of five items hits a conflict, the exception skips setTransactionSuccessful
            // and endTransaction rolls back the first two as well, so the batch is all or nothing.
            insertAdapter.insert(informContents);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<InformContent> getVisibleByCategory(String categoryId) {
        // Uses the same mapping as getByCategory but leaves out rows whose mLayoutType is 3. Such
        // rows are still returned by getByCategory.
        final String _sql = "SELECT * FROM InformContent WHERE mCategoryId =? AND mLayoutType != 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null categoryId again yields an empty list, for the same reason as in getByCategory.
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfInformId = _cursor.getColumnIndexOrThrow("informId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("mCategoryId");
            final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("mHitCount");
            final int _cursorIndexOfInformCode = _cursor.getColumnIndexOrThrow("mInformId");
            final int _cursorIndexOfPubTime = _cursor.getColumnIndexOrThrow("mPubTime");
            final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("mSourceUrl");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("mSubtitle");
            final int _cursorIndexOfThumbnails = _cursor.getColumnIndexOrThrow("mThumbnails");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("mTitle");
            final int _cursorIndexOfUpdateTimeMs = _cursor.getColumnIndexOrThrow("mUpdateTimeMs");
            final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("mLayoutType");
            final List<InformContent> _result = new ArrayList<InformContent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InformContent _item;
                _item = new InformContent();
                _item.informId = _cursor.getInt(_cursorIndexOfInformId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.hitCount = _cursor.getString(_cursorIndexOfHitCount);
                _item.informCode = _cursor.getString(_cursorIndexOfInformCode);
                _item.pubTime = _cursor.getString(_cursorIndexOfPubTime);
                _item.sourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
                _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _item.thumbnails = _cursor.getString(_cursorIndexOfThumbnails);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.updateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
                _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll(List<InformContent> informContents) {
        database.beginTransaction();
        try {
            // handleMultiple deletes each element by informId inside this one transaction, so a
            // failure part way through leaves none of the list deleted. Ids that match no row are
            // skipped without error.
            deleteAdapter.handleMultiple(informContents);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
