/*
 * Implements PaletteDao on a RoomDatabase. The constructor builds the write statements once; each
 * read builds a RoomSQLiteQuery and maps cursor rows into PaletteEntity objects by column name.
 * Every write runs in its own transaction and is committed only if setTransactionSuccessful is
 * reached, so an exception rolls it back. Each method first asserts it is not inside a suspending
 * transaction. Cursors and pooled statements are released in finally blocks, even when mapping
 * throws.
 */
package com.draratro.Adapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draratro.Models.PaletteEntity;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PaletteDao_Impl implements PaletteDao {
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for each entity.
   */
  private final EntityInsertionAdapter<PaletteEntity> __insertionAdapterOfPaletteEntity;

  private final EntityDeletionOrUpdateAdapter<PaletteEntity> __deletionAdapterOfPaletteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PaletteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaletteEntity = new EntityInsertionAdapter<PaletteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets a key picked by
        // the database. A nonzero id is stored as given, and if it already exists OR ABORT makes
        // the insert throw.
        return "INSERT OR ABORT INTO `palettes` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaletteEntity entity) {
        statement.bindLong(1, entity.id);
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
      }
    };
    this.__deletionAdapterOfPaletteEntity = new EntityDeletionOrUpdateAdapter<PaletteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on id alone; every other field of the entity is ignored.
        return "DELETE FROM `palettes` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaletteEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    // A single reusable statement; deleteById borrows it with acquire and must hand it back with
    // release.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM palettes WHERE id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // PaletteEntity fields are plain int and String, so no type converters are needed.
    return Collections.emptyList();
  }

  @Override
  public void delete(final PaletteEntity palette) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPaletteEntity.handle(palette);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. The outer finally returns the statement even
    // if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public PaletteEntity findByName(final String name) {
    final String _sql = "SELECT * FROM palettes WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and in SQL "name = NULL" is never true, so a null argument always
    // produces a null result.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final PaletteEntity _result;
      // Reads only the first row; the query already limits the result to one.
      if (_cursor.moveToFirst()) {
        _result = new PaletteEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaletteEntity> getAll() {
    final String _sql = "SELECT * FROM palettes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      // Pre-sized to the row count. An empty table gives an empty list, never null.
      final List<PaletteEntity> _result = new ArrayList<PaletteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PaletteEntity _item;
        _item = new PaletteEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaletteEntity> getAllPalettes() {
    final String _sql = "SELECT * FROM palettes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final List<PaletteEntity> _result = new ArrayList<PaletteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PaletteEntity _item;
        _item = new PaletteEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final PaletteEntity palette) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. The result is read before the commit, but it is
      // only returned once the commit has been flagged.
      final long _result = __insertionAdapterOfPaletteEntity.insertAndReturnId(palette);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
