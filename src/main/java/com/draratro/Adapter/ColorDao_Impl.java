/*
 * Implements ColorDao over a Room database for the colors table, mapping ColorEntity objects to
 * and from rows of id, name, hexCode and paletteId. The constructor compiles each write statement
 * once and keeps it in an adapter or shared-statement field. Each write method binds its arguments
 * and runs the statement inside its own transaction, so a failure rolls back. Read methods bind
 * into a pooled query, walk the cursor and build a fresh list, closing the cursor and releasing
 * the query in finally blocks. Every method runs synchronously on the calling thread.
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

import com.draratro.Models.ColorEntity;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ColorDao_Impl implements ColorDao {
    /**
     * Database that every statement, transaction and query in this class goes through.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter whose SQL and binding are defined once in the constructor and reused by each
     * insert call.
     */
    private final EntityInsertionAdapter<ColorEntity> __insertionAdapterOfColorEntity;

    /**
     * Delete adapter that matches on the primary key only, so it binds just the entity id.
     */
    private final EntityDeletionOrUpdateAdapter<ColorEntity> __deletionAdapterOfColorEntity;

    /**
     * Shared compiled statement: each call acquires it, binds, runs and releases it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByHexAndPalette;

    private final SharedSQLiteStatement __preparedStmtOfDeleteExactMatch;

    /**
     * Used by both deleteAllForPalette and deleteColorsForPalette, which run the same delete by
     * palette id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteColorsForPalette;


    public ColorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfColorEntity = new EntityInsertionAdapter<ColorEntity>(__db) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; for
                // example id 0 inserts with the next free id, while id 7 is stored as 7. OR IGNORE
                // skips a row that would break a constraint, such as an id 7 already in the table,
                // without raising an error, so insert gives no sign that nothing was written.
                return "INSERT OR IGNORE INTO `colors` (`id`,`name`,`hexCode`,`paletteId`) VALUES (nullif(?, 0),?,?,?)";

            }


            @Override
            public void bind(SupportSQLiteStatement statement, ColorEntity entity) {
                // Placeholders are 1-based and follow the column order in createQuery; id is bound
                // even when 0 and relies on nullif to treat it as unset.
                statement.bindLong(1, (long) entity.id);

                // Null fields are bound as SQL NULL explicitly; only non-null strings go through
                // bindString.
                if (entity.name == null) {
                    statement.bindNull(2);

                } else {
                    statement.bindString(2, (String) entity.name);

                }

                if (entity.hexCode == null) {
                    statement.bindNull(3);

                } else {
                    statement.bindString(3, (String) entity.hexCode);

                }

                statement.bindLong(4, (long) entity.paletteId);

            }

        };


        this.__deletionAdapterOfColorEntity = new EntityDeletionOrUpdateAdapter<ColorEntity>(__db) {

            @Override
            public String createQuery() {
                // Only the id decides which row goes, so the other fields of the passed entity are
                // ignored; an id with no row deletes nothing.
                return "DELETE FROM `colors` WHERE `id` = ?";

            }


            @Override
            public void bind(SupportSQLiteStatement statement, ColorEntity entity) {
                statement.bindLong(1, (long) entity.id);

            }

        };


        this.__preparedStmtOfDeleteByHexAndPalette = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {

                // In SQL, = never matches NULL, so when hexCode is bound as NULL no rows are
                // deleted.
                return "DELETE FROM colors WHERE hexCode = ? AND paletteId = ?";

            }

        };

        this.__preparedStmtOfDeleteExactMatch = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {

                // A row is removed only when all three columns match; a NULL name or hexCode
                // matches nothing.
                return "DELETE FROM colors WHERE name = ? AND hexCode = ? AND paletteId = ?";

            }

        };

        this.__preparedStmtOfDeleteColorsForPalette = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {

                // Removes every color of the palette; an unknown palette id deletes nothing.
                return "DELETE FROM colors WHERE paletteId = ?";

            }

        };

    }


    /**
     * Returns an empty list because every column maps directly to an int or String and no type
     * converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();

    }


    @Override

    public void insert(final ColorEntity color) {
        // Room's guard against running this blocking call inside a suspending transaction; it is
        // checked before any transaction starts.
        this.__db.assertNotSuspendingTransaction();

        // Wrapping the single insert in a transaction lets endTransaction roll back if the adapter
        // throws, because setTransactionSuccessful is then never reached.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfColorEntity.insert(color);

            this.__db.setTransactionSuccessful();


        } finally {
            // Always ends the transaction; without the success mark set above, the work is rolled
            // back.
            this.__db.endTransaction();

        }


    }


    @Override

    public void delete(final ColorEntity color) {
        this.__db.assertNotSuspendingTransaction();

        this.__db.beginTransaction();

        try {
            // handle binds the entity id and runs the delete; a color whose id has no row changes
            // nothing.
            this.__deletionAdapterOfColorEntity.handle(color);

            this.__db.setTransactionSuccessful();


        } finally {
            this.__db.endTransaction();

        }


    }


    @Override

    public void deleteAllForPalette(final int paletteId) {
        this.__db.assertNotSuspendingTransaction();

        // The shared statement is acquired before binding and released in the outer finally, so it
        // goes back for reuse even if the transaction throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteColorsForPalette.acquire();
        stmt.bindLong(1, (long) paletteId);

        try {
            // The transaction opens after binding, so a bind error leaves no transaction open, and
            // the inner finally ends it before the statement is released.
            this.__db.beginTransaction();

            try {
                // The count of deleted rows is discarded, so callers can't tell whether anything
                // was removed.
                stmt.executeUpdateDelete();

                this.__db.setTransactionSuccessful();


            } finally {
                this.__db.endTransaction();

            }


        } finally {
            // Returning the statement lets later calls reuse the compiled statement instead of
            // compiling a new one.
            this.__preparedStmtOfDeleteColorsForPalette.release(stmt);

        }


    }


    @Override

    public void deleteByHexAndPalette(final String hexCode, final int paletteId) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteByHexAndPalette.acquire();
        // A null hexCode is bound as NULL, which the = comparison never matches.
        if (hexCode == null) {
            stmt.bindNull(1);

        } else {
            stmt.bindString(1, hexCode);

        }
        stmt.bindLong(2, (long) paletteId);

        try {
            this.__db.beginTransaction();

            try {
                stmt.executeUpdateDelete();

                this.__db.setTransactionSuccessful();


            } finally {
                this.__db.endTransaction();

            }


        } finally {
            this.__preparedStmtOfDeleteByHexAndPalette.release(stmt);

        }


    }


    @Override

    public void deleteExactMatch(final String name, final String hexCode, final int paletteId) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteExactMatch.acquire();
        // Each nullable argument is bound as NULL when missing; a NULL here makes the delete match
        // nothing.
        if (name == null) {
            stmt.bindNull(1);

        } else {
            stmt.bindString(1, name);

        }
        if (hexCode == null) {
            stmt.bindNull(2);

        } else {
            stmt.bindString(2, hexCode);

        }
        stmt.bindLong(3, (long) paletteId);

        try {
            this.__db.beginTransaction();

            try {
                stmt.executeUpdateDelete();

                this.__db.setTransactionSuccessful();


            } finally {
                this.__db.endTransaction();

            }


        } finally {
            this.__preparedStmtOfDeleteExactMatch.release(stmt);

        }


    }


    @Override

    public void deleteColorsForPalette(final int paletteId) {
        this.__db.assertNotSuspendingTransaction();

        // Runs exactly the same statement and steps as deleteAllForPalette, so the two give the
        // same result for the same id.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteColorsForPalette.acquire();
        stmt.bindLong(1, (long) paletteId);

        try {
            this.__db.beginTransaction();

            try {
                stmt.executeUpdateDelete();

                this.__db.setTransactionSuccessful();


            } finally {
                this.__db.endTransaction();

            }


        } finally {
            this.__preparedStmtOfDeleteColorsForPalette.release(stmt);

        }


    }


    @Override

    public List<ColorEntity> getAll() {
        // COLLATE NOCASE ignores ASCII case, so "blue" and "Blue" sort together ahead of "Green";
        // SQLite puts NULL names first in ascending order.
        final String _sql = "SELECT * FROM colors ORDER BY name COLLATE NOCASE";

        // The 0 is the number of bind arguments this query takes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        this.__db.assertNotSuspendingTransaction();

        // false means the cursor isn't copied into memory first, and null means no cancellation
        // signal is used.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {

            // Column indexes are looked up by name once before the loop; a missing column throws
            // instead of reading the wrong data.
            final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");

            final int _cursorIndexOfHexCode = getColumnIndexOrThrow(_cursor, "hexCode");

            final int _cursorIndexOfPaletteId = getColumnIndexOrThrow(_cursor, "paletteId");

            // Capacity is sized from the row count; an empty table gives an empty list, never
            // null.
            final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final ColorEntity _item;

                _item = new ColorEntity();

                // id is read as an int to match the int field bound in the insert adapter.
                _item.id = _cursor.getInt(_cursorIndexOfId);

                // The isNull check keeps a NULL column as a Java null instead of reading it
                // through getString.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;

                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);

                }

                if (_cursor.isNull(_cursorIndexOfHexCode)) {
                    _item.hexCode = null;

                } else {
                    _item.hexCode = _cursor.getString(_cursorIndexOfHexCode);

                }

                _item.paletteId = _cursor.getInt(_cursorIndexOfPaletteId);

                _result.add(_item);

            }


            return _result;

        } finally {
            // Closing the cursor and releasing the pooled query happen even if mapping throws;
            // after release, _statement must not be used again.
            _cursor.close();

            _statement.release();

        }


    }


    @Override

    public List<ColorEntity> getByPalette(final int paletteId) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM colors WHERE paletteId = ?";

        // One bind slot, filled with paletteId at index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, (long) paletteId);

        this.__db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {

            final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");

            final int _cursorIndexOfHexCode = getColumnIndexOrThrow(_cursor, "hexCode");

            final int _cursorIndexOfPaletteId = getColumnIndexOrThrow(_cursor, "paletteId");

            final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final ColorEntity _item;

                _item = new ColorEntity();

                _item.id = _cursor.getInt(_cursorIndexOfId);

                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;

                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);

                }

                if (_cursor.isNull(_cursorIndexOfHexCode)) {
                    _item.hexCode = null;

                } else {
                    _item.hexCode = _cursor.getString(_cursorIndexOfHexCode);

                }

                _item.paletteId = _cursor.getInt(_cursorIndexOfPaletteId);

                _result.add(_item);

            }


            return _result;

        } finally {
            _cursor.close();

            _statement.release();

        }


    }


    @Override

    public List<ColorEntity> getColorsForPalette(final int paletteId) {
        // Same SQL and mapping as getByPalette, so both return the same rows for the same palette
        // id.
        final String _sql = "SELECT * FROM colors WHERE paletteId = ?";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, (long) paletteId);

        this.__db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {

            final int _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");

            final int _cursorIndexOfHexCode = getColumnIndexOrThrow(_cursor, "hexCode");

            final int _cursorIndexOfPaletteId = getColumnIndexOrThrow(_cursor, "paletteId");

            final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());


            while (_cursor.moveToNext()) {
                final ColorEntity _item;

                _item = new ColorEntity();

                _item.id = _cursor.getInt(_cursorIndexOfId);

                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;

                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);

                }

                if (_cursor.isNull(_cursorIndexOfHexCode)) {
                    _item.hexCode = null;

                } else {
                    _item.hexCode = _cursor.getString(_cursorIndexOfHexCode);

                }

                _item.paletteId = _cursor.getInt(_cursorIndexOfPaletteId);

                _result.add(_item);

            }


            return _result;

        } finally {
            _cursor.close();

            _statement.release();

        }


    }

}
