/*
 * Room DAO for Dots. insert binds a Dots into an INSERT OR REPLACE inside a transaction, and
 * BaseDao's default update reaches the same insert. Each query acquires a pooled statement and
 * binds its arguments once. It returns LiveData whose Callable re-runs the query whenever the Dots
 * table is invalidated, building rows through readDots or SpinnerItem. bindText is also used by
 * GeoDao2Impl.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Dots;
import app.sync.SpinnerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DotsDaoImpl implements DotsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Dots> __insertionAdapterOfDots;

  public DotsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDots = new EntityInsertionAdapter<Dots>(__db) {
      @Override
      public String createQuery() {
        // Nine columns in the order bind fills them; phone and sortOrder are not columns. A row
        // with an existing dots_id is replaced.
        return "INSERT OR REPLACE INTO `Dots` (`dots_id`,`division_id`,`district_id`,`thana_id`,`dots_name`,`address`,`latitude`,`longitude`,`updated_on`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dots value) {
        // id is @NonNull, so it is bound without a null check.
        stmt.bindString(1, value.id);
        stmt.bindLong(2, value.divisionCode);
        stmt.bindLong(3, value.districtCode);
        stmt.bindLong(4, value.thanaCode);
        bindText(stmt, 5, value.name);
        bindText(stmt, 6, value.address);
        bindText(stmt, 7, value.latitude);
        bindText(stmt, 8, value.longitude);
        bindText(stmt, 9, value.syncDate);
      }
    };
  }

  // Binds NULL for a null string and the text otherwise.
  static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final Dots dots) {
    // Room's check that no suspending transaction is active here; the insert is rolled back unless
    // it finishes before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDots.insert(dots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Dots>> getAllDots() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Dots", 0);
    // false runs the Callable outside a transaction; the String array names the tables whose
    // changes re-run it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Dots"}, false, new Callable<List<Dots>>() {
      @Override
      public List<Dots> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; with no rows the list is empty, not null.
          final List<Dots> _result = new ArrayList<Dots>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readDots(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-run, so it is released back to the pool only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SpinnerItem>> getDots(int divisionId, int districtId, int thanaId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT dots_id as spin_id, dots_name as spin_value FROM Dots WHERE division_id=? AND district_id=? AND thana_id=? ORDER BY dots_name", 3);
    _statement.bindLong(1, divisionId);
    _statement.bindLong(2, districtId);
    _statement.bindLong(3, thanaId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Dots"}, false, new Callable<List<SpinnerItem>>() {
      @Override
      public List<SpinnerItem> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SpinnerItem> _result = new ArrayList<SpinnerItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns 0 and 1 are spin_id and spin_value, in the order the SELECT names them.
            _result.add(new SpinnerItem(_cursor.getString(0), _cursor.getString(1)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Dots> getDotsById(int dotsId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Dots WHERE dots_id=?", 1);
    _statement.bindLong(1, dotsId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Dots"}, false, new Callable<Dots>() {
      @Override
      public Dots call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives null rather than throwing.
          return _cursor.moveToFirst() ? readDots(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  static Dots readDots(Cursor _cursor) {
    // Columns are found by name, so SELECT * column order does not matter, and a missing column
    // throws IllegalArgumentException; phone and sortOrder stay null and 0.
    final Dots _item = new Dots(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id")));
    _item.divisionCode = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "division_id"));
    _item.districtCode = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "district_id"));
    _item.thanaCode = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "thana_id"));
    _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dots_name"));
    _item.address = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address"));
    _item.latitude = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude"));
    _item.longitude = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude"));
    _item.syncDate = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "updated_on"));
    return _item;
  }
}
