/*
 * Runs each ApplicationEntityDao operation against the Room database by binding ApplicationEntity
 * fields to prepared SQL. The constructor builds an insert adapter, an update adapter, a delete
 * adapter and a shared bulk-delete statement, all tied to the same database. The public methods
 * then wrap each of them in a transaction that commits only when the call returns normally. The
 * insert and update binders map the six fields in the same positional order and turn a Boolean
 * isValid into 1, 0 or NULL. getAllApplications reverses that mapping when it reads rows back.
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

import com.draratro.Models.ApplicationEntity;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApplicationEntityDao_Impl implements ApplicationEntityDao {
  /**
   * Every statement and transaction below runs on this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApplicationEntity> __insertionAdapterOfApplicationEntity;

  private final EntityDeletionOrUpdateAdapter<ApplicationEntity> __deletionAdapterOfApplicationEntity;

  private final EntityDeletionOrUpdateAdapter<ApplicationEntity> __updateAdapterOfApplicationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApplicationEntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApplicationEntity = new EntityInsertionAdapter<ApplicationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes the bind indexes 1 to 6 used in bind below; OR ABORT makes a
        // constraint conflict throw, and the surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `application_entities` (`id`,`applicationModel`,`userOwner`,`isValid`,`PartitionKey`,`RowKey`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ApplicationEntity entity) {
        // A null id is bound as SQL NULL rather than skipped, so the bound values always match the
        // six placeholders.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.applicationModel == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.applicationModel);
        }
        if (entity.userOwner == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userOwner);
        }
        // isValid is stored as an integer: true binds 1, false binds 0 and null binds NULL, so all
        // three states survive a round trip.
        final Integer _tmp;
        if (entity.isValid == null) {
          _tmp = null;
        } else {
          _tmp = entity.isValid ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.PartitionKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.PartitionKey);
        }
        if (entity.RowKey == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.RowKey);
        }
      }
    };
    this.__deletionAdapterOfApplicationEntity = new EntityDeletionOrUpdateAdapter<ApplicationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id identifies the row; with a null id the WHERE clause compares against NULL,
        // which matches no row, so nothing is deleted.
        return "DELETE FROM `application_entities` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ApplicationEntity entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
      }
    };
    this.__updateAdapterOfApplicationEntity = new EntityDeletionOrUpdateAdapter<ApplicationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears twice: placeholder 1 rewrites it and placeholder 7 picks the row, so both
        // are bound from the same field to leave the key unchanged.
        return "UPDATE OR ABORT `application_entities` SET `id` = ?,`applicationModel` = ?,`userOwner` = ?,`isValid` = ?,`PartitionKey` = ?,`RowKey` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ApplicationEntity entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.applicationModel == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.applicationModel);
        }
        if (entity.userOwner == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userOwner);
        }
        final Integer _tmp;
        if (entity.isValid == null) {
          _tmp = null;
        } else {
          _tmp = entity.isValid ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.PartitionKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.PartitionKey);
        }
        if (entity.RowKey == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.RowKey);
        }
        // Binds the WHERE key; a null id here matches no row and the update changes nothing.
        if (entity.id == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no parameters, so the shared statement can be reused across deleteAll calls without
        // rebinding.
        final String _query = "DELETE FROM application_entities";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every field maps directly to a long, string or integer
   * column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final ApplicationEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction; the same
    // check opens every method below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row; if the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      final long _result = __insertionAdapterOfApplicationEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<ApplicationEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so one conflict rolls back the whole batch; the
      // returned ids follow the input order.
      final List<Long> _result = __insertionAdapterOfApplicationEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApplicationEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count returned by handle is dropped, so an update that matches no row
      // gives no signal.
      __updateAdapterOfApplicationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ApplicationEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApplicationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction and returned in the outer finally, so it
    // goes back even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ApplicationEntity> getAllApplications() {
    final String _sql = "SELECT * FROM application_entities ORDER BY id ASC";
    // The query takes zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads without a cancellation signal; the finally block below closes the cursor and releases
    // the query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so a schema
      // mismatch fails before any row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApplicationModel = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationModel");
      final int _cursorIndexOfUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "userOwner");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfPartitionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "PartitionKey");
      final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RowKey");
      // Sized to the row count so the list does not grow while it fills.
      final List<ApplicationEntity> _result = new ArrayList<ApplicationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ApplicationEntity _item;
        _item = new ApplicationEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfApplicationModel)) {
          _item.applicationModel = null;
        } else {
          _item.applicationModel = _cursor.getString(_cursorIndexOfApplicationModel);
        }
        if (_cursor.isNull(_cursorIndexOfUserOwner)) {
          _item.userOwner = null;
        } else {
          _item.userOwner = _cursor.getString(_cursorIndexOfUserOwner);
        }
        // Reverses the write-side mapping: any nonzero value reads as true, so a stored 2 becomes
        // true, and NULL stays null.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsValid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        }
        if (_tmp == null) {
          _item.isValid = null;
        } else {
          _item.isValid = _tmp != 0;
        }
        if (_cursor.isNull(_cursorIndexOfPartitionKey)) {
          _item.PartitionKey = null;
        } else {
          _item.PartitionKey = _cursor.getString(_cursorIndexOfPartitionKey);
        }
        if (_cursor.isNull(_cursorIndexOfRowKey)) {
          _item.RowKey = null;
        } else {
          _item.RowKey = _cursor.getString(_cursorIndexOfRowKey);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
