/*
 * Runs every read and write of log_entry against the RoomDatabase it is given. The constructor
 * prepares one insertion adapter and two reusable delete statements. The insert and delete methods
 * each wrap their statement in a transaction on the calling thread. getAllEntries is a suspend
 * query that Room dispatches to its query executor and returns through the continuation.
 * deleteWhereTimeStampIn builds new SQL on every call, because its placeholder count depends on
 * the size of the list.
 */
package com.callabex.logging.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callabex.logging.entity.LogEntry;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEntryDao_Impl implements LogEntryDao {
  private final RoomDatabase __db;

  // Shared by insert and insertAllEntries, so both use the same INSERT OR ABORT statement and the
  // same binding.
  private final EntityInsertionAdapter<LogEntry> __insertionAdapterOfLogEntry;

  // A SharedSQLiteStatement reuses one compiled statement across calls; each use must acquire it
  // and then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereTimeStampBetween;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public LogEntryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntry = new EntityInsertionAdapter<LogEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity left with id 0 gets a new
        // autoincrement id. Any other id is inserted as it is, and under OR ABORT a duplicate id
        // aborts with a constraint error.
        return "INSERT OR ABORT INTO `log_entry` (`id`,`serial_number`,`time_stamp`,`transaction_id`,`reference_id`,`level`,`message`,`stack_trace`,`app_name`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogEntry entity) {
        // Indexes 1 to 10 follow the column order of the INSERT above; reordering either one
        // breaks the mapping.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSerialNumber());
        statement.bindString(3, entity.getTimestamp());
        statement.bindString(4, entity.getTransactionId());
        statement.bindString(5, entity.getReferenceId());
        statement.bindString(6, entity.getLevel());
        statement.bindString(7, entity.getMessage());
        statement.bindString(8, entity.getStackTrace());
        // Only app_name and app_version are nullable columns, so only they may bind NULL; every
        // other column uses bindString directly.
        if (entity.getAppName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAppName());
        }
        if (entity.getAppVersion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAppVersion());
        }
      }
    };
    this.__preparedStmtOfDeleteWhereTimeStampBetween = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM log_entry WHERE time_stamp BETWEEN ? AND ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM log_entry";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogEntry logEntry) {
    // Rejects calls made inside a suspending (coroutine) transaction, since this method blocks the
    // caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; for example, the first row of an empty table, inserted with id 0,
      // gets 1.
      final long _result = __insertionAdapterOfLogEntry.insertAndReturnId(logEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllEntries(final List<LogEntry> logEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row aborts, endTransaction runs without
      // success and rolls back every row inserted before it.
      __insertionAdapterOfLogEntry.insert(logEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWhereTimeStampBetween(final String startTimestamp, final String endTimestamp) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement. The outer finally always releases it, even if the delete
    // throws, so a later call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereTimeStampBetween.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, startTimestamp);
    _argIndex = 2;
    // BETWEEN on TEXT compares strings, so the range follows text order and includes both ends;
    // for example, "a" to "c" removes "a", "b" and "c".
    _stmt.bindString(_argIndex, endTimestamp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWhereTimeStampBetween.release(_stmt);
    }
  }

  // Deletes every row but, unlike clearAllTables in the database class, runs no checkpoint and no
  // VACUUM.
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Object getAllEntries(final Continuation<? super List<LogEntry>> $completion) {
    final String _sql = "SELECT * FROM log_entry";
    // The query has no arguments to bind, so it is acquired with 0 parameters; the finally below
    // releases it once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction. The cancellation signal lets the query stop if the calling
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LogEntry>>() {
      @Override
      @NonNull
      public List<LogEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up every column index once, before the loop; a missing column throws rather than
          // letting the loop read the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfStackTrace = CursorUtil.getColumnIndexOrThrow(_cursor, "stack_trace");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogEntry _item;
            _item = new LogEntry();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setTransactionId(_cursor.getString(_cursorIndexOfTransactionId));
            _item.setReferenceId(_cursor.getString(_cursorIndexOfReferenceId));
            _item.setLevel(_cursor.getString(_cursorIndexOfLevel));
            _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
            _item.setStackTrace(_cursor.getString(_cursorIndexOfStackTrace));
            final String _tmpAppName;
            // isNull is checked first, so a NULL app_name or app_version is set as null on the
            // entry.
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            _item.setAppName(_tmpAppName);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.setAppVersion(_tmpAppVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteWhereTimeStampIn(final List<String> values) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM log_entry WHERE time_stamp IN(");
    final int _inputSize = values.size();
    // Appends one ? per value, separated by commas; three values, for example, give IN(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than shared, because the SQL text changes with the size of the
    // list. An empty list gives IN(), which SQLite accepts and which matches no row.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : values) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps straight to a long or a String.
    return Collections.emptyList();
  }
}
