/*
 * Room database implementation with a single table, eod, at schema version 1. createOpenHelper
 * builds an open helper whose delegate creates, drops and validates the tables and passes
 * lifecycle events on to any registered RoomDatabase callbacks. The identity hash written into
 * room_master_table is compared on each open, so Room can detect a schema that no longer matches.
 * The invalidation tracker watches eod so observers hear about writes. eodDao hands every caller
 * the same lazily created DAO, and clearAllTables empties the table and then compacts the file.
 */
package com.callabex.paymentapp.repository.localstorage.db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao;
import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the EOD items (table eod), opened by DatabaseModule.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PeachDB_Impl extends PeachDB {
  // Marked volatile so that the double-checked creation in eodDao publishes a fully built DAO to
  // other threads.
  private volatile EODDao _eODDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version. The two strings passed after the delegate are the identity
    // hashes that RoomOpenHelper compares with the value stored in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is AUTOINCREMENT, so SQLite assigns the ids and never reuses one; eodJson may be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `eod` (`eodJson` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single fixed-id row holds the schema's identity hash, which is read back on every
        // later open to check the schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ce5f2c58d763f4fcb4a0dddeb7fa094')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration. The table is dropped before the callbacks are told, so
        // they see the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `eod`");
        // mCallbacks is read once into a local, so the null check and the loop use the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first, so the invalidation tracker and the onOpen callbacks already
        // work against the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of eod and compares it with the shape read from disk. On a
      // mismatch it returns false and a message listing both shapes.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEod = new HashMap<String, TableInfo.Column>(2);
        _columnsEod.put("eodJson", new TableInfo.Column("eodJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both columns are nullable. id is primary-key column 1 and eodJson, with 0, is not part
        // of the key.
        _columnsEod.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEod = new TableInfo("eod", _columnsEod, _foreignKeysEod, _indicesEod);
        final TableInfo _existingEod = TableInfo.read(db, "eod");
        // Equality covers the columns, foreign keys and indices, and here the foreign keys and
        // indices are expected to be empty.
        if (!_infoEod.equals(_existingEod)) {
          return new RoomOpenHelper.ValidationResult(false, "eod(com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem).\n"
                  + " Expected:\n" + _infoEod + "\n"
                  + " Found:\n" + _existingEod);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9ce5f2c58d763f4fcb4a0dddeb7fa094", "7a3cf04503fd876f83d1af1c21ee46ca");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // eod is the only table observed for changes; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "eod");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming do blocking disk work, so calling this on the main thread fails here.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so it either removes every row or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `eod`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint first moves the write-ahead log into the main file. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when one is still open, for
      // example a caller's outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports the type converters EODDao_Impl needs, so Room can check they were supplied.
    _typeConvertersMap.put(EODDao.class, EODDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Returns an empty set because no auto-migration specs are used.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EODDao eodDao() {
    // Fast path with no lock once the DAO exists.
    if (_eODDao != null) {
      return _eODDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads racing past the first check still create
        // only one DAO.
        if(_eODDao == null) {
          _eODDao = new EODDao_Impl(this);
        }
        return _eODDao;
      }
    }
  }

}
