/*
 * Runs the Facility table's reads and writes with explicitly bound SQLite statements. An insert
 * goes through one shared insertion adapter inside a transaction. Each read acquires its statement
 * and binds its arguments once when called, then hands a callable to the invalidation tracker; the
 * tracker reruns that callable on the same statement whenever Facility changes, and the statement
 * is released when the callable is finalized.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.location.entity.Facility;
import app.sync.SpinnerItem;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FacilityDaoImpl implements FacilityDao {
  // Database every query and transaction runs against, and source of the invalidation tracker for
  // the LiveData reads.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Facility> __insertionAdapterOfFacility;

  public FacilityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFacility = new EntityInsertionAdapter<Facility>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique key replace
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `Facility` (`facility_id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Facility value) {
        // Values bind by 1-based position, matching the column list in createQuery; a missing name
        // is bound as SQL NULL.
        stmt.bindLong(1, value.facilityId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public LiveData<Integer> getMaxFacilityId() {
    // MAX yields exactly one row even on an empty table, holding NULL in that case; e.g. ids 3 and
    // 7 give 7, and no rows give null.
    final String _sql = "SELECT MAX(facility_id) FROM Facility";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to Facility rerun the query; the false flag runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Facility"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // NULL must be checked before getInt, which would turn it into 0 and hide the
            // empty-table case.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final Facility facility) {
    __db.assertNotSuspendingTransaction();
    // open the transaction
    __db.beginTransaction();
    try {
      __insertionAdapterOfFacility.insert(facility);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Facility> findFacility(String facilityId) {
    final String _sql = "SELECT * FROM Facility WHERE facility_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL, and facility_id=NULL matches no row, so the LiveData then emits
    // null.
    if (facilityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, facilityId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Facility"}, false, new Callable<Facility>() {
      @Override
      public Facility call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * leaves their order to the table
          // definition; a missing column throws.
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facility_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Facility _result;
          // Only the first matching row is read; no match emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new Facility(_tmpFacilityId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SpinnerItem>> getFacilitySpinnerItems() {
    // GROUP BY name keeps one item per distinct name, with NULL names forming one group; for a
    // name held by several facilities the query does not fix which facility_id is returned, and
    // without ORDER BY the list order is not fixed either.
    final String _sql = "SELECT facility_id as spin_id, name as spin_value FROM Facility GROUP BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Facility"}, false, new Callable<List<SpinnerItem>>() {
      @Override
      public List<SpinnerItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SpinnerItem> _result = new ArrayList<SpinnerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpinnerItem _item;
            final String _tmpSpinId;
            if (_cursor.isNull(0)) {
              _tmpSpinId = null;
            } else {
              // The integer id is read as text, so id 12 reaches SpinnerItem as "12".
              _tmpSpinId = _cursor.getString(0);
            }
            final String _tmpSpinValue;
            if (_cursor.isNull(1)) {
              _tmpSpinValue = null;
            } else {
              _tmpSpinValue = _cursor.getString(1);
            }
            _item = new SpinnerItem(_tmpSpinId,_tmpSpinValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
