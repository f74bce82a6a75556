/*
 * Implements EODDao over Room for the eod table, whose rows hold eodJson text and an integer id.
 * Inserts run through an insertion adapter inside a transaction that CoroutinesRoom executes as a
 * coroutine. Deletes reuse one shared prepared statement and run on the calling thread. Reads map
 * each cursor row to an EodTransItem, either as LiveData kept current by the invalidation tracker
 * or as a suspend lookup by id. Every member uses the one RoomDatabase passed to the constructor.
 */
package com.callabex.paymentapp.repository.localstorage.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EODDao_Impl implements EODDao {
  // Every query, transaction and invalidation listener runs against this database; it is supplied
  // by the caller and never closed here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EodTransItem> __insertionAdapterOfEodTransItem;

  // One reusable DELETE statement: acquire hands it out and release returns it, so each use must
  // release it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEodTransactions;

  public EODDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEodTransItem = new EntityInsertionAdapter<EodTransItem>(__db) {
      @Override
      protected String createQuery() {
        // @Insert without onConflict aborts when the id already exists. The placeholder order must
        // match the bind indexes below: 1 is eodJson and 2 is id.
        return "INSERT OR ABORT INTO `eod` (`eodJson`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EodTransItem value) {
        // A null field binds SQL NULL, because bindString and bindLong cannot take null.
        if (value.getEodJson() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEodJson());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          // The boxed Integer is widened to long for binding, so id 7 binds as 7L.
          stmt.bindLong(2, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteEodTransactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM eod";
        return _query;
      }
    };
  }

  @Override
  public Object insertEod(final EodTransItem eodTransItem,
      Continuation<? super Unit> continuation) {
    // Because the flag is true, Room treats the callable as a transaction and runs it on its
    // transaction dispatcher. The continuation then resumes with Unit once the insert commits, or
    // with the exception if the insert aborts on an existing id.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEodTransItem.insert(eodTransItem);
          // Without this mark, endTransaction rolls back, so an exception from insert skips it and
          // leaves the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteEodTransactions() {
    // Throws if the current thread is inside a suspending Room transaction, because this method
    // blocks and must not run there.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEodTransactions.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row in eod and discards the affected-row count.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Sits in the outer finally so the shared statement is returned even when the transaction
      // throws.
      __preparedStmtOfDeleteEodTransactions.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EodTransItem>> getAllEODTransItem() {
    final String _sql = "SELECT * FROM eod";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the query each time a write invalidates eod, and it emits an
    // empty list when the table is empty. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"eod"}, false, new Callable<List<EodTransItem>>() {
      @Override
      public List<EodTransItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row, and a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfEodJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eodJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count, so an empty table yields an empty list rather than null.
          final List<EodTransItem> _result = new ArrayList<EodTransItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EodTransItem _item;
            final String _tmpEodJson;
            if (_cursor.isNull(_cursorIndexOfEodJson)) {
              _tmpEodJson = null;
            } else {
              _tmpEodJson = _cursor.getString(_cursorIndexOfEodJson);
            }
            final Integer _tmpId;
            // A NULL id column stays a null Integer instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item = new EodTransItem(_tmpEodJson,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object must outlive single runs, because each invalidation reruns the
        // callable, so it returns to Room's pool only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getEodTransItemsById(final int id,
      Continuation<? super EodTransItem> continuation) {
    final String _sql = "SELECT * FROM eod WHERE id = ?";
    // Holds one bind slot for the id placeholder. The query object may come from Room's pool and
    // is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EodTransItem>() {
      @Override
      public EodTransItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEodJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eodJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final EodTransItem _result;
          // Only the first row is mapped, and when no row matches, the continuation resumes with
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpEodJson;
            if (_cursor.isNull(_cursorIndexOfEodJson)) {
              _tmpEodJson = null;
            } else {
              _tmpEodJson = _cursor.getString(_cursorIndexOfEodJson);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result = new EodTransItem(_tmpEodJson,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData query, this one runs once, so its query object is released
          // straight after the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because eod's columns are a String and an Integer, which Room maps without type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
