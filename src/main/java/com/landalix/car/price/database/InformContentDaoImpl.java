package com.landalix.car.price.database;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.database.Cursor;

import com.landalix.car.price.model.InformContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps InformContent objects to rows of the InformContent table. Keep the two ids apart: the
 * informId field is the informId column, used as the delete key, while the informCode field is
 * stored in the mInformId column.
 */
public final class InformContentDaoImpl implements InformContentDao {
    private final f database;

    private final c insertAdapter;

    private final b_2 deleteAdapter;

    public InformContentDaoImpl(f database) {
        this.database = database;
        this.insertAdapter = new c(database) {
            @Override
            public String a() {
                // nullif writes an informId of 0 as NULL instead of 0. If informId is an INTEGER
                // PRIMARY KEY, SQLite then assigns a new key. OR ABORT makes a constraint conflict
                // fail the statement.
                return "INSERT OR ABORT INTO `InformContent`(`informId`,`mCategoryId`,`mHitCount`,`mInformId`,`mPubTime`,`mSourceUrl`,`mSubtitle`,`mThumbnails`,`mTitle`,`mUpdateTimeMs`,`mLayoutType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f stmt, Object object) {
                final InformContent value = (InformContent) object;
                // Placeholder numbers start at 1 and must follow the column order in the SQL
                // above. Reordering one side means reordering the other.
                stmt.a(1, value.informId);
                // Each string field takes the one-argument call when null. Only updateTimeMs and
                // layoutType are passed without a null check.
                if (value.categoryId == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.categoryId);
                }
                if (value.hitCount == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.hitCount);
                }
                if (value.informCode == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.informCode);
                }
                if (value.pubTime == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.pubTime);
                }
                if (value.sourceUrl == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.sourceUrl);
                }
                if (value.subtitle == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.subtitle);
                }
                if (value.thumbnails == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.thumbnails);
                }
                if (value.title == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.title);
                }
                stmt.a(10, value.updateTimeMs);
                stmt.a(11, value.layoutType);
            }
        };
        this.deleteAdapter = new b_2(database) {
            @Override
            public String a() {
                // Deletion matches informId alone, so the object must carry its stored key. All
                // other fields are ignored.
                return "DELETE FROM `InformContent` WHERE `informId` = ?";
            }

            @Override
            public void a(android.arch.b.a.f stmt, Object object) {
                final InformContent value = (InformContent) object;
                stmt.a(1, value.informId);
            }
        };
    }

    @Override
    public List<InformContent> getByCategory(String categoryId) {
        // Only rows whose mCategoryId equals the argument are returned. A row with a NULL
        // mCategoryId never matches =?.
        final String _sql = "SELECT * FROM InformContent WHERE mCategoryId =?";
        final i _statement = i.a(_sql, 1);
        if (categoryId == null) {
            _statement.e[1] = 1;
        } else {
            _statement.a(1, categoryId);
        }
        final Cursor _cursor = database.a(_statement);
        try {
            // Columns are looked up by name, so table column order does not matter. A missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfInformId = _cursor.getColumnIndexOrThrow("informId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("mCategoryId");
            final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("mHitCount");
            // The mInformId column fills informCode, not informId.
            final int _cursorIndexOfInformCode = _cursor.getColumnIndexOrThrow("mInformId");
            final int _cursorIndexOfPubTime = _cursor.getColumnIndexOrThrow("mPubTime");
            final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("mSourceUrl");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("mSubtitle");
            final int _cursorIndexOfThumbnails = _cursor.getColumnIndexOrThrow("mThumbnails");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("mTitle");
            final int _cursorIndexOfUpdateTimeMs = _cursor.getColumnIndexOrThrow("mUpdateTimeMs");
            final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("mLayoutType");
            // No matching rows gives an empty list, never null.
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
            // Runs even if reading a row throws, so the cursor is closed on every path.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public void delete(InformContent informContent) {
        database.c();
        try {
            deleteAdapter.a(informContent);
            // e() is reached only when the delete call returned without throwing, while d() in
            // finally runs either way.
            database.e();
        } finally {
            database.d();
        }
    }

    @Override
    public void insert(List<InformContent> informContents) {
        database.c();
        try {
            insertAdapter.a(informContents);
            database.e();
        } finally {
            database.d();
        }
    }

    @Override
    public List<InformContent> getVisibleByCategory(String categoryId) {
        // In SQL, NULL != 3 is not true, so rows whose mLayoutType is NULL are also left out, not
        // only rows holding 3.
        final String _sql = "SELECT * FROM InformContent WHERE mCategoryId =? AND mLayoutType != 3";
        final i _statement = i.a(_sql, 1);
        if (categoryId == null) {
            _statement.e[1] = 1;
        } else {
            _statement.a(1, categoryId);
        }
        final Cursor _cursor = database.a(_statement);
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
            // Row mapping here must stay identical to getByCategory, since both read the same
            // columns into the same fields.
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
            _statement.b();
        }
    }

    @Override
    public void deleteAll(List<InformContent> informContents) {
        database.c();
        try {
            deleteAdapter.a(informContents);
            database.e();
        } finally {
            database.d();
        }
    }
}
