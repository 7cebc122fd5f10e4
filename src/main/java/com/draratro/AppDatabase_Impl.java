/*
 * Concrete AppDatabase that wires Room's machinery for the five tables: the SQLite open helper,
 * the invalidation tracker, table clearing and each DAO. The open-helper callback lives in another
 * package, so static accessors hand it the protected callback list, the database field and the
 * tracker setup. Each DAO is created on first request and then reused for the life of this
 * database object.
 */
package com.draratro;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.draratro.Adapter.ApplicationEntityDao;
import com.draratro.Adapter.ApplicationEntityDao_Impl;
import com.draratro.Adapter.ColorDao;
import com.draratro.Adapter.ColorDao_Impl;
import com.draratro.Adapter.ComparisonDao;
import com.draratro.Adapter.ComparisonDao_Impl;
import com.draratro.Adapter.PaletteDao;
import com.draratro.Adapter.PaletteDao_Impl;
import com.draratro.Adapter.UserEntityDao;
import com.draratro.Adapter.UserEntityDao_Impl;

import common.OpenHelperCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile backing fields for the double-checked DAO getters below; each stays null until first
  // requested.
  public volatile ApplicationEntityDao_Impl _applicationEntityDao;

  public volatile UserEntityDao_Impl _userEntityDao;

  public volatile PaletteDao_Impl _paletteDao;

  public volatile ColorDao_Impl _colorDao;

  public volatile ComparisonDao_Impl _comparisonDao;

  // Accessors for the open-helper callback, which lives outside this class
  public static List getDropCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Lets the external callback store the opened database in the protected mDatabase field.
  public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.mDatabase = db;
  }

  public static List getOpenCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper takes the two string constants as schema identity hashes and checks them
    // against the hash stored in the database on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new OpenHelperCallback(this), "e4efbb42de297dd0cfa624fbba8b5f93", "381d9b0ff8fe22497e98c4505d3b3b67");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration picks the SQLite implementation; this method only
    // supplies the name and callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean no shadow tables and no views; only these five table names are tracked
    // for change notification.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "application_entities","users","palettes","colors","color_comparisons");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so deleting a parent table before its children
      // doesn't fail midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `application_entities`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `palettes`");
      _db.execSQL("DELETE FROM `colors`");
      _db.execSQL("DELETE FROM `color_comparisons`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint and VACUUM happen even after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes that its implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ApplicationEntityDao.class, ApplicationEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserEntityDao.class, UserEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaletteDao.class, PaletteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ColorDao.class, ColorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComparisonDao.class, ComparisonDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared; upgrades rely only on the migrations passed to the builder
    // in AppDatabase.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final ApplicationEntityDao applicationEntityDao() {
    // Double-checked creation: the unlocked read serves the common case, and the locked re-check
    // stops two threads from each building a DAO. The other four getters follow the same pattern.
    if (_applicationEntityDao != null) {
      return _applicationEntityDao;
    } else {
      synchronized(this) {
        if(_applicationEntityDao == null) {
          _applicationEntityDao = new ApplicationEntityDao_Impl(this);
        }
        return _applicationEntityDao;
      }
    }
  }

  @Override
  public final UserEntityDao userEntityDao() {
    if (_userEntityDao != null) {
      return _userEntityDao;
    } else {
      synchronized(this) {
        if(_userEntityDao == null) {
          _userEntityDao = new UserEntityDao_Impl(this);
        }
        return _userEntityDao;
      }
    }
  }

  @Override
  public final PaletteDao paletteDao() {
    if (_paletteDao != null) {
      return _paletteDao;
    } else {
      synchronized(this) {
        if(_paletteDao == null) {
          _paletteDao = new PaletteDao_Impl(this);
        }
        return _paletteDao;
      }
    }
  }

  @Override
  public final ColorDao colorDao() {
    if (_colorDao != null) {
      return _colorDao;
    } else {
      synchronized(this) {
        if(_colorDao == null) {
          _colorDao = new ColorDao_Impl(this);
        }
        return _colorDao;
      }
    }
  }

  @Override
  public final ComparisonDao comparisonDao() {
    if (_comparisonDao != null) {
      return _comparisonDao;
    } else {
      synchronized(this) {
        if(_comparisonDao == null) {
          _comparisonDao = new ComparisonDao_Impl(this);
        }
        return _comparisonDao;
      }
    }
  }
}
