/*
 * Implements ComparisonDao over Room for the color_comparisons table, turning ComparisonEntity
 * objects into 13-column rows and back. Writes use an insertion adapter, a delete-by-id adapter
 * and a shared delete-all statement, all set up in the constructor, and each write runs in its own
 * transaction so a failure rolls back. getAll reads every row newest first and rebuilds the
 * entities, restoring NULL columns as null and 0/1 flags as booleans.
 */
package com.draratro.Adapter;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draratro.Models.ComparisonEntity;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ComparisonDao_Impl implements ComparisonDao {
    private final RoomDatabase __db;

    /**
     * Insert adapter set up once and reused; unlike the color insert, a conflict here raises an
     * error instead of being skipped.
     */
    private final EntityInsertionAdapter<ComparisonEntity> __insertionAdapterOfComparisonEntity;

    private final EntityDeletionOrUpdateAdapter<ComparisonEntity> __deletionAdapterOfComparisonEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;


    public ComparisonDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComparisonEntity = new EntityInsertionAdapter<ComparisonEntity>(__db) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as an explicit id already in the
                // table, fail with an exception and roll back. nullif(?, 0) makes an id of 0 mean
                // that SQLite assigns a new id.
                return "INSERT OR ABORT INTO `color_comparisons` (`id`,`createdAt`,`colorA`,`colorB`,`deltaE76`,`deltaE2000`,`modelName`,`predictionA`,`predictionB`,`whiteCorrectionA`,`whiteReferenceA`,`whiteCorrectionB`,`whiteReferenceB`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";

            }


            @Override
            public void bind(SupportSQLiteStatement statement, ComparisonEntity entity) {
                // id and createdAt are longs and are bound directly, with no cast.
                statement.bindLong(1, entity.id);

                statement.bindLong(2, entity.createdAt);

                // Widening the int color to long keeps its sign: -16777216 is stored as -16777216,
                // and getInt reads it back unchanged.
                statement.bindLong(3, (long) entity.colorA);

                statement.bindLong(4, (long) entity.colorB);

                statement.bindDouble(5, entity.deltaE76);

                statement.bindDouble(6, entity.deltaE2000);

                if (entity.modelName == null) {
                    statement.bindNull(7);

                } else {
                    statement.bindString(7, (String) entity.modelName);

                }

                // The nullable predictions are stored as REAL, or as NULL when absent; the cast
                // unboxes the Double only after the null check.
                if (entity.predictionA == null) {
                    statement.bindNull(8);

                } else {
                    statement.bindDouble(8, (double) entity.predictionA);

                }

                if (entity.predictionB == null) {
                    statement.bindNull(9);

                } else {
                    statement.bindDouble(9, (double) entity.predictionB);

                }

                // Booleans are stored as 1 or 0, and getAll turns any nonzero value back into
                // true.
                statement.bindLong(10, entity.whiteCorrectionA ? 1 : 0);

                // A nullable Integer reference is stored as NULL when absent, otherwise widened to
                // long.
                if (entity.whiteReferenceA == null) {
                    statement.bindNull(11);

                } else {
                    statement.bindLong(11, (long) entity.whiteReferenceA);

                }

                statement.bindLong(12, entity.whiteCorrectionB ? 1 : 0);

                if (entity.whiteReferenceB == null) {
                    statement.bindNull(13);

                } else {
                    statement.bindLong(13, (long) entity.whiteReferenceB);

                }

            }

        };


        this.__deletionAdapterOfComparisonEntity = new EntityDeletionOrUpdateAdapter<ComparisonEntity>(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM `color_comparisons` WHERE `id` = ?";

            }


            @Override
            public void bind(SupportSQLiteStatement statement, ComparisonEntity entity) {
                // Only the id decides which row is deleted; an id with no row deletes nothing.
                statement.bindLong(1, entity.id);

            }

        };


        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {

                // No WHERE clause, so this empties the whole table.
                return "DELETE FROM color_comparisons";

            }

        };

    }


    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();

    }


    @Override

    public long insert(final ComparisonEntity comparison) {
        long result;

        this.__db.assertNotSuspendingTransaction();

        this.__db.beginTransaction();

        try {
            // insertAndReturnId returns the SQLite row id of the new row, for example the id
            // SQLite assigned when entity.id was 0. Returning inside try still runs the finally,
            // so the transaction ends after the success mark is set.
            result = this.__insertionAdapterOfComparisonEntity.insertAndReturnId(comparison);

            this.__db.setTransactionSuccessful();

            return result;

        } finally {
            this.__db.endTransaction();

        }


    }


    @Override

    public void delete(final ComparisonEntity entity) {
        this.__db.assertNotSuspendingTransaction();

        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfComparisonEntity.handle(entity);

            this.__db.setTransactionSuccessful();


        } finally {
            this.__db.endTransaction();

        }


    }


    @Override

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();

        // Acquired before the transaction and released in the outer finally, so the shared
        // statement goes back even if the delete throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();

        try {
            this.__db.beginTransaction();

            try {
                // The number of deleted rows is discarded.
                stmt.executeUpdateDelete();

                this.__db.setTransactionSuccessful();


            } finally {
                this.__db.endTransaction();

            }


        } finally {
            this.__preparedStmtOfDeleteAll.release(stmt);

        }


    }


    @Override

    public List<ComparisonEntity> getAll() {
        // Newest first by createdAt; rows with equal createdAt have no set order between them.
        final String _sql = "SELECT * FROM color_comparisons ORDER BY createdAt DESC";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        this.__db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {

            // All 13 column indexes are resolved once by name before the loop; a missing column
            // throws.
            final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "createdAt");

            final int _cursorIndexOfColorA = getColumnIndexOrThrow(_cursor, "colorA");

            final int _cursorIndexOfColorB = getColumnIndexOrThrow(_cursor, "colorB");

            final int _cursorIndexOfDeltaE76 = getColumnIndexOrThrow(_cursor, "deltaE76");

            final int _cursorIndexOfDeltaE2000 = getColumnIndexOrThrow(_cursor, "deltaE2000");

            final int _cursorIndexOfModelName = getColumnIndexOrThrow(_cursor, "modelName");

            final int _cursorIndexOfPredictionA = getColumnIndexOrThrow(_cursor, "predictionA");

            final int _cursorIndexOfPredictionB = getColumnIndexOrThrow(_cursor, "predictionB");

            final int _cursorIndexOfWhiteCorrectionA = getColumnIndexOrThrow(_cursor, "whiteCorrectionA");

            final int _cursorIndexOfWhiteReferenceA = getColumnIndexOrThrow(_cursor, "whiteReferenceA");

            final int _cursorIndexOfWhiteCorrectionB = getColumnIndexOrThrow(_cursor, "whiteCorrectionB");

            final int _cursorIndexOfWhiteReferenceB = getColumnIndexOrThrow(_cursor, "whiteReferenceB");

            final List<ComparisonEntity> _result = new ArrayList<ComparisonEntity>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final ComparisonEntity _item;

                _item = new ComparisonEntity();

                // id and createdAt are read as long, matching how they were bound.
                _item.id = _cursor.getLong(_cursorIndexOfId);

                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);

                _item.colorA = _cursor.getInt(_cursorIndexOfColorA);

                _item.colorB = _cursor.getInt(_cursorIndexOfColorB);

                // The delta values are bound without null checks, so they are read straight back
                // as doubles.
                _item.deltaE76 = _cursor.getDouble(_cursorIndexOfDeltaE76);

                _item.deltaE2000 = _cursor.getDouble(_cursorIndexOfDeltaE2000);

                if (_cursor.isNull(_cursorIndexOfModelName)) {
                    _item.modelName = null;

                } else {
                    _item.modelName = _cursor.getString(_cursorIndexOfModelName);

                }

                // The isNull check keeps a missing prediction as null instead of turning it into
                // 0.0.
                if (_cursor.isNull(_cursorIndexOfPredictionA)) {
                    _item.predictionA = null;

                } else {
                    _item.predictionA = _cursor.getDouble(_cursorIndexOfPredictionA);

                }

                if (_cursor.isNull(_cursorIndexOfPredictionB)) {
                    _item.predictionB = null;

                } else {
                    _item.predictionB = _cursor.getDouble(_cursorIndexOfPredictionB);

                }

                final int _tmp;

                _tmp = _cursor.getInt(_cursorIndexOfWhiteCorrectionA);

                // A stored 1 becomes true and 0 becomes false, reversing the bind in the insert
                // adapter.
                _item.whiteCorrectionA = (_tmp != 0);

                // A NULL reference stays null; otherwise the int is read back from the long that
                // was stored.
                if (_cursor.isNull(_cursorIndexOfWhiteReferenceA)) {
                    _item.whiteReferenceA = null;

                } else {
                    _item.whiteReferenceA = _cursor.getInt(_cursorIndexOfWhiteReferenceA);

                }

                final int _tmp_1;

                _tmp_1 = _cursor.getInt(_cursorIndexOfWhiteCorrectionB);

                _item.whiteCorrectionB = (_tmp_1 != 0);

                if (_cursor.isNull(_cursorIndexOfWhiteReferenceB)) {
                    _item.whiteReferenceB = null;

                } else {
                    _item.whiteReferenceB = _cursor.getInt(_cursorIndexOfWhiteReferenceB);

                }

                _result.add(_item);

            }


            return _result;

        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
            _cursor.close();

            _statement.release();

        }


    }

}
