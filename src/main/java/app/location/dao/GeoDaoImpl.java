/*
 * Runs the Geo table's queries, where each row holds a division, district and thana with their ids
 * and names plus a latitude and longitude as text. Writes pass through one insertion adapter
 * inside a transaction. Each read acquires its statement and binds its arguments once, then hands
 * a callable to the invalidation tracker, which reruns it on that same statement whenever Geo
 * changes while observed. The three picker queries return id and name pairs as SpinnerItem, while
 * getAllGeo and findGeo build full Geo objects; every cursor is closed in finally and each
 * statement is released when its callable is finalized.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Geo;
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
public final class GeoDaoImpl implements GeoDao {
  // Database shared by every query and transaction, and source of the invalidation tracker for the
  // LiveData reads.
  public final RoomDatabase __db;

  // Created once in the constructor and reused by every insert call.
  public final EntityInsertionAdapter<Geo> __insertionAdapterOfGeo;

  public GeoDaoImpl(RoomDatabase __db) {
    // The database is stored before the adapter is built, and the adapter is tied to the same
    // database.
    this.__db = __db;
    this.__insertionAdapterOfGeo = new EntityInsertionAdapter<Geo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique key replace
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `Geo` (`division_id`,`division`,`district_id`,`district`,`thana_id`,`thana`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Geo value) {
        // Ids bind as integers at positions 1, 3 and 5; the names and coordinates at 2, 4, 6, 7
        // and 8 bind as text or SQL NULL, matching the column order in createQuery.
        stmt.bindLong(1, value.divisionId);
        if (value.division == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.division);
        }
        stmt.bindLong(3, value.districtId);
        if (value.district == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.district);
        }
        stmt.bindLong(5, value.thanaId);
        if (value.thana == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.thana);
        }
        // Latitude and longitude are bound as strings, not numbers.
        if (value.latitude == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.longitude);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public LiveData<List<SpinnerItem>> getThanaSpinnerItems(int divisionId, int districtId) {
    // Both ids must match; e.g. division 2 and district 5 give the thanas of district 5 within
    // division 2, one item each after GROUP BY thana_id, sorted by name.
    final String _sql = "SELECT thana_id as spin_id, thana as spin_value FROM Geo WHERE division_id=? AND district_id=? GROUP BY thana_id ORDER BY thana";
    // The 2 is the number of placeholders the statement carries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind by 1-based position, in the order the placeholders appear in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, districtId);
    // Only changes to Geo rerun the query; the false flag runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Geo"}, false, new Callable<List<SpinnerItem>>() {
      @Override
      public List<SpinnerItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list to the row count; an empty result gives an empty list, not
          // null.
          final List<SpinnerItem> _result = new ArrayList<SpinnerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpinnerItem _item;
            final String _tmpSpinId;
            // Each column is checked for NULL first, so a missing id or name reaches SpinnerItem
            // as null instead of being converted.
            if (_cursor.isNull(0)) {
              _tmpSpinId = null;
            } else {
              // The integer id column is read as text, so thana id 14 becomes the spin id "14".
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

  @Override
  public LiveData<List<Geo>> getAllGeo() {
    // Returns every row unfiltered, in whatever order SQLite gives without ORDER BY.
    final String _sql = "SELECT * FROM Geo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns whenever Geo changes while observed, so a newly inserted row shows up in the next
    // emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Geo"}, false, new Callable<List<Geo>>() {
      @Override
      public List<Geo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once per run because SELECT * leaves column order to the
          // table definition; a missing column throws before any row is read.
          final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "district_id");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfThanaId = CursorUtil.getColumnIndexOrThrow(_cursor, "thana_id");
          final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<Geo> _result = new ArrayList<Geo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Geo _item;
            final int _tmpDivisionId;
            // Ids are read with getInt, so a NULL id column would arrive as 0.
            _tmpDivisionId = _cursor.getInt(_cursorIndexOfDivisionId);
            final int _tmpDistrictId;
            _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
            final int _tmpThanaId;
            _tmpThanaId = _cursor.getInt(_cursorIndexOfThanaId);
            // The constructor takes only the three ids; the names and coordinates are set on the
            // object afterwards, each left null where its column is NULL.
            _item = new Geo(_tmpDivisionId,_tmpDistrictId,_tmpThanaId);
            final String _tmpDivision;
            if (_cursor.isNull(_cursorIndexOfDivision)) {
              _tmpDivision = null;
            } else {
              _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            }
            _item.division = _tmpDivision;
            final String _tmpDistrict;
            if (_cursor.isNull(_cursorIndexOfDistrict)) {
              _tmpDistrict = null;
            } else {
              _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            }
            _item.district = _tmpDistrict;
            final String _tmpThana;
            if (_cursor.isNull(_cursorIndexOfThana)) {
              _tmpThana = null;
            } else {
              _tmpThana = _cursor.getString(_cursorIndexOfThana);
            }
            _item.thana = _tmpThana;
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            _item.latitude = _tmpLatitude;
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            _item.longitude = _tmpLongitude;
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

  @Override
  public LiveData<List<SpinnerItem>> getDivisionSpinnerItems() {
    // One item per division_id, sorted by division name; if one id carries different names across
    // rows, the query does not fix which name is shown.
    final String _sql = "SELECT division_id as spin_id, division as spin_value FROM Geo GROUP BY division_id ORDER BY division";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Geo"}, false, new Callable<List<SpinnerItem>>() {
      @Override
      public List<SpinnerItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No rows, as on an empty table, give an empty list.
          final List<SpinnerItem> _result = new ArrayList<SpinnerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpinnerItem _item;
            final String _tmpSpinId;
            if (_cursor.isNull(0)) {
              _tmpSpinId = null;
            } else {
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

  @Override
  public LiveData<List<SpinnerItem>> getDistrictSpinnerItems(int divisionId) {
    // Narrows to one division; e.g. division 3 yields each of its districts once, sorted by
    // district name.
    final String _sql = "SELECT district_id as spin_id, district as spin_value FROM Geo WHERE division_id=? GROUP BY district_id ORDER BY district";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, divisionId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Geo"}, false, new Callable<List<SpinnerItem>>() {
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

  @Override
  public void insert(final Geo geo) {
    __db.assertNotSuspendingTransaction();
    // open the transaction
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeo.insert(geo);
      // Commits only when insert returned normally; an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Reached whether the insert succeeded or threw, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Geo> findGeo(int divisionId, int districtId, int thanaId) {
    // GROUP BY thana_id over rows already filtered to a single thana_id leaves at most one row, so
    // repeated rows for the same three ids collapse to one.
    final String _sql = "SELECT * FROM Geo WHERE division_id=? AND district_id=? AND thana_id=? GROUP BY thana_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, districtId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, thanaId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Geo"}, false, new Callable<Geo>() {
      @Override
      public Geo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same by-name lookup as in getAllGeo, done before moveToFirst, so a schema mismatch
          // throws even when no row matches.
          final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "division_id");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "district_id");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfThanaId = CursorUtil.getColumnIndexOrThrow(_cursor, "thana_id");
          final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final Geo _result;
          // No matching row emits null rather than an empty Geo.
          if(_cursor.moveToFirst()) {
            final int _tmpDivisionId;
            _tmpDivisionId = _cursor.getInt(_cursorIndexOfDivisionId);
            final int _tmpDistrictId;
            _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
            final int _tmpThanaId;
            _tmpThanaId = _cursor.getInt(_cursorIndexOfThanaId);
            // Built the same way as in getAllGeo: ids go through the constructor, then each text
            // column is copied, with NULL columns staying null.
            _result = new Geo(_tmpDivisionId,_tmpDistrictId,_tmpThanaId);
            final String _tmpDivision;
            if (_cursor.isNull(_cursorIndexOfDivision)) {
              _tmpDivision = null;
            } else {
              _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            }
            _result.division = _tmpDivision;
            final String _tmpDistrict;
            if (_cursor.isNull(_cursorIndexOfDistrict)) {
              _tmpDistrict = null;
            } else {
              _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            }
            _result.district = _tmpDistrict;
            final String _tmpThana;
            if (_cursor.isNull(_cursorIndexOfThana)) {
              _tmpThana = null;
            } else {
              _tmpThana = _cursor.getString(_cursorIndexOfThana);
            }
            _result.thana = _tmpThana;
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            _result.latitude = _tmpLatitude;
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            _result.longitude = _tmpLongitude;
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
        // Releases the statement shared by every rerun once the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
