/*
 * Stores and loads UserEntity rows in the `users` SQLite table through Room. The constructor
 * builds four reusable statement helpers over one shared RoomDatabase: an insert-or-replace
 * adapter, a delete-by-Id adapter, an update-by-Id adapter and a delete-everything statement. Each
 * write method checks it is not inside a suspending transaction, opens a transaction, runs one
 * helper and marks success before ending it, so an exception thrown midway rolls the write back.
 * Each read method binds its arguments into a pooled query, copies cursor columns onto fresh
 * UserEntity objects field by field, and always closes the cursor and releases the query in a
 * finally block.
 */
package com.draratro.Adapter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draratro.Models.UserEntity;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements every UserEntityDao operation against a single RoomDatabase; the helpers below are
 * created once per instance and reused by every call.
 */
public final class UserEntityDao_Impl implements UserEntityDao {
  /**
   * Database that owns the transactions and connections used by every method here.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row that clashes on a unique or primary key
   * is removed and the new one takes its place instead of the insert failing.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Deletes by the Id column only; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  /**
   * Rewrites all eleven columns of the row whose Id matches the entity's Id.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Compiled once and shared by both deleteAllUsers and deleteAll, which run the same table-wide
   * DELETE.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indexes 1 to 11 used in bind below; adding or
        // moving a column needs both the column list and the index numbers changed together.
        return "INSERT OR REPLACE INTO `users` (`Id`,`Name`,`Password`,`Email`,`api_sec`,`last_pos`,`last_login`,`avaialableProcessingUnits`,`isValid`,`PartitionKey`,`RowKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Nullable fields are bound as SQL NULL rather than skipped, because each index must be
        // given a value or it keeps whatever the statement held before.
        if (value.Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.Id);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Password == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Password);
        }
        if (value.Email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Email);
        }
        if (value.api_sec == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.api_sec);
        }
        if (value.last_pos == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_pos);
        }
        if (value.last_login == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.last_login);
        }
        // Bound with no null check, so this field is always written as an integer.
        stmt.bindLong(8, value.avaialableProcessingUnits);
        // Boolean is stored as an integer: true becomes 1, false becomes 0, and a null Boolean
        // becomes SQL NULL, keeping three distinct states.
        final Integer _tmp;
        if (value.isValid == null) {
          _tmp = null;
        } else {
          _tmp = value.isValid ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.PartitionKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.PartitionKey);
        }
        if (value.RowKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.RowKey);
        }
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // With a null Id the clause becomes `Id = NULL`, which SQL never treats as true, so no row
        // is deleted.
        return "DELETE FROM `users` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Index 1 is the only placeholder, matching the single `Id = ?` in the WHERE clause.
        if (value.Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.Id);
        }
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint clash throw and undo this statement; the twelfth
        // placeholder is the WHERE Id, so a null Id updates nothing.
        return "UPDATE OR ABORT `users` SET `Id` = ?,`Name` = ?,`Password` = ?,`Email` = ?,`api_sec` = ?,`last_pos` = ?,`last_login` = ?,`avaialableProcessingUnits` = ?,`isValid` = ?,`PartitionKey` = ?,`RowKey` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.Id);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Password == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Password);
        }
        if (value.Email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Email);
        }
        if (value.api_sec == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.api_sec);
        }
        if (value.last_pos == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_pos);
        }
        if (value.last_login == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.last_login);
        }
        stmt.bindLong(8, value.avaialableProcessingUnits);
        final Integer _tmp;
        if (value.isValid == null) {
          _tmp = null;
        } else {
          _tmp = value.isValid ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.PartitionKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.PartitionKey);
        }
        if (value.RowKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.RowKey);
        }
        // Index 12 repeats the Id for the WHERE clause; index 1 sets it, so the row keeps the same
        // Id it is found by.
        if (value.Id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.Id);
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM users";
      }
    };
  }

  /**
   * Returns an empty list because no type converters are needed; the Boolean to integer mapping is
   * done inline in bind and in the readers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final UserEntity user) {
    // Throws if called from inside a suspending transaction, where this blocking call could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the insert atomic; without setTransactionSuccessful, endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new or replacing row; Room reports -1 when no row is
      // inserted.
      long _result = __insertionAdapterOfUserEntity.insertAndReturnId(user);
      // Must come after the insert and before endTransaction; if the insert throws, this line is
      // skipped and the change is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on error alike, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<UserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per entity, in list order; all inserts share this single transaction, so a failure
      // part way undoes the earlier ones too.
      List<Long> _result = __insertionAdapterOfUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded, so an entity with no
      // matching Id passes silently.
      __updateAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, the count of deleted rows is ignored, so deleting a missing user is not
      // reported.
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserEntity getUserByEmail(final String email) {
    // LIMIT 1 means that when several rows share an email, only the first one SQLite returns is
    // used.
    final String _sql = "SELECT * FROM users WHERE Email = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL, and `Email = NULL` matches no row, so the method returns null.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction; the false flag asks for a plain cursor that
    // is not wrapped for cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before reading; a missing column throws an
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "Password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfApiSec = CursorUtil.getColumnIndexOrThrow(_cursor, "api_sec");
      final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
      final int _cursorIndexOfAvaialableProcessingUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "avaialableProcessingUnits");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfPartitionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "PartitionKey");
      final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RowKey");
      final UserEntity _result;
      // Only the first row is read; an empty result leaves the method returning null rather than
      // an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new UserEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.Id = null;
        } else {
          _result.Id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.Password = null;
        } else {
          _result.Password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfApiSec)) {
          _result.api_sec = null;
        } else {
          _result.api_sec = _cursor.getString(_cursorIndexOfApiSec);
        }
        if (_cursor.isNull(_cursorIndexOfLastPos)) {
          _result.last_pos = null;
        } else {
          _result.last_pos = _cursor.getString(_cursorIndexOfLastPos);
        }
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _result.last_login = null;
        } else {
          _result.last_login = _cursor.getString(_cursorIndexOfLastLogin);
        }
        // Read without a null check, unlike the other columns.
        _result.avaialableProcessingUnits = _cursor.getInt(_cursorIndexOfAvaialableProcessingUnits);
        // Reverses the bind mapping: NULL stays null, 0 becomes false and any other integer, for
        // example 2, becomes true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsValid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        }
        if (_tmp == null) {
          _result.isValid = null;
        } else {
          _result.isValid = _tmp != 0;
        }
        if (_cursor.isNull(_cursorIndexOfPartitionKey)) {
          _result.PartitionKey = null;
        } else {
          _result.PartitionKey = _cursor.getString(_cursorIndexOfPartitionKey);
        }
        if (_cursor.isNull(_cursorIndexOfRowKey)) {
          _result.RowKey = null;
        } else {
          _result.RowKey = _cursor.getString(_cursorIndexOfRowKey);
        }
      } else {
        // No row matched the email, so the caller gets null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to Room's pool happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserEntity> getAllUsers() {
    // SQLite column names are case-insensitive, so `id` sorts by the Id column, lowest first.
    final String _sql = "SELECT * FROM users ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "Password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfApiSec = CursorUtil.getColumnIndexOrThrow(_cursor, "api_sec");
      final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
      final int _cursorIndexOfAvaialableProcessingUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "avaialableProcessingUnits");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfPartitionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "PartitionKey");
      final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RowKey");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.Id = null;
        } else {
          _item.Id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.Password = null;
        } else {
          _item.Password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.Email = null;
        } else {
          _item.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfApiSec)) {
          _item.api_sec = null;
        } else {
          _item.api_sec = _cursor.getString(_cursorIndexOfApiSec);
        }
        if (_cursor.isNull(_cursorIndexOfLastPos)) {
          _item.last_pos = null;
        } else {
          _item.last_pos = _cursor.getString(_cursorIndexOfLastPos);
        }
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _item.last_login = null;
        } else {
          _item.last_login = _cursor.getString(_cursorIndexOfLastLogin);
        }
        _item.avaialableProcessingUnits = _cursor.getInt(_cursorIndexOfAvaialableProcessingUnits);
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

  @Override
  public UserEntity getLastLoggedUser() {
    // The newest user here is the row with the highest Id, not the latest last_login value; an
    // empty table gives null.
    final String _sql = "SELECT * FROM users ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "Password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfApiSec = CursorUtil.getColumnIndexOrThrow(_cursor, "api_sec");
      final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
      final int _cursorIndexOfAvaialableProcessingUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "avaialableProcessingUnits");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfPartitionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "PartitionKey");
      final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RowKey");
      final UserEntity _result;
      // Only the first row in descending Id order is mapped, so at most one entity is returned.
      if (_cursor.moveToFirst()) {
        _result = new UserEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.Id = null;
        } else {
          _result.Id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.Password = null;
        } else {
          _result.Password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfApiSec)) {
          _result.api_sec = null;
        } else {
          _result.api_sec = _cursor.getString(_cursorIndexOfApiSec);
        }
        if (_cursor.isNull(_cursorIndexOfLastPos)) {
          _result.last_pos = null;
        } else {
          _result.last_pos = _cursor.getString(_cursorIndexOfLastPos);
        }
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _result.last_login = null;
        } else {
          _result.last_login = _cursor.getString(_cursorIndexOfLastLogin);
        }
        _result.avaialableProcessingUnits = _cursor.getInt(_cursorIndexOfAvaialableProcessingUnits);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsValid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        }
        if (_tmp == null) {
          _result.isValid = null;
        } else {
          _result.isValid = _tmp != 0;
        }
        if (_cursor.isNull(_cursorIndexOfPartitionKey)) {
          _result.PartitionKey = null;
        } else {
          _result.PartitionKey = _cursor.getString(_cursorIndexOfPartitionKey);
        }
        if (_cursor.isNull(_cursorIndexOfRowKey)) {
          _result.RowKey = null;
        } else {
          _result.RowKey = _cursor.getString(_cursorIndexOfRowKey);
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
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; release in the outer finally hands it back so the
    // next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    try {
      // The transaction sits inside the acquire/release block so the statement is returned even if
      // beginning or ending the transaction throws.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing before the statement is done, or never releasing it, would stop it from being
      // reused by later calls.
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same steps and same shared statement as deleteAllUsers, so both methods remove every row in
    // `users`.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }
}
