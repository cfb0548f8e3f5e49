/*
 * Room DAO for User rows. COLUMNS drives both write statements, and bindUser and readUser map a
 * User to and from those columns in the same order. insert and update each run in their own
 * transaction. getUnions and findUnion return LiveData whose Callable re-runs the query when the
 * named tables change. findUnion builds a UserSession from the user row, then uses
 * getAssistantRefs to add the AssistantRef rows whose user_id equals the user's phone.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.UserSession;
import model.AssistantRef;
import model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps User rows; a UserSession also carries the AssistantRef rows whose user_id is the user's
 * phone.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UnionDao {
  // Column order here is the bind order: uid is parameter 1 and synced parameter 19, matching
  // bindUser.
  public static final String[] COLUMNS = {"uid", "full_name", "age", "gender", "type", "specialization", "phone", "password", "division", "district", "upazilla", "facility", "facility_1", "facility_2", "facility_3", "facility_other", "dots", "active", "synced"};

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`" + String.join("`,`", COLUMNS) + "`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Joining with "` = ?,`" yields SET `uid` = ?,`full_name` = ?, ... `synced` = ?, so the
        // SET uses parameters 1 to 19 and the WHERE uid uses parameter 20, which is bound to the
        // same id so the row is found by its own uid.
        return "UPDATE OR ABORT `User` SET `" + String.join("` = ?,`", COLUMNS) + "` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
        stmt.bindLong(20, value.id);
      }
    };
  }

  // uid goes to parameter 1 and values[i] to parameter i + 2, so fullName lands at 2 and synced at
  // 19.
  static void bindUser(SupportSQLiteStatement stmt, User value) {
    stmt.bindLong(1, value.id);
    // Order must follow COLUMNS from full_name on; int fields box to Integer, and the two booleans
    // are turned into 1 or 0 first.
    Object[] values = {value.fullName, value.age, value.gender, value.userType, value.specialization, value.username, value.password, value.divisionId, value.districtId, value.thanaId, value.facilityId, value.facilities1, value.facilities2, value.facilities3, value.otherFacility, value.dotsId, value.verified ? 1 : 0, value.synced ? 1 : 0};
    for (int i = 0; i < values.length; i++) {
      if (values[i] == null) {
        stmt.bindNull(i + 2);
      } else if (values[i] instanceof Integer) {
        stmt.bindLong(i + 2, (Integer) values[i]);
      } else {
        stmt.bindString(i + 2, (String) values[i]);
      }
    }
  }

  static User readUser(Cursor _cursor) {
    // Columns are looked up by name; a missing column throws IllegalArgumentException.
    final User _item = new User(_cursor.getInt(_cursor.getColumnIndexOrThrow("uid")));
    _item.fullName = _cursor.getString(_cursor.getColumnIndexOrThrow("full_name"));
    _item.age = _cursor.getInt(_cursor.getColumnIndexOrThrow("age"));
    _item.gender = _cursor.getString(_cursor.getColumnIndexOrThrow("gender"));
    _item.userType = _cursor.getString(_cursor.getColumnIndexOrThrow("type"));
    _item.specialization = _cursor.getString(_cursor.getColumnIndexOrThrow("specialization"));
    _item.username = _cursor.getString(_cursor.getColumnIndexOrThrow("phone"));
    _item.password = _cursor.getString(_cursor.getColumnIndexOrThrow("password"));
    _item.divisionId = _cursor.getInt(_cursor.getColumnIndexOrThrow("division"));
    _item.districtId = _cursor.getInt(_cursor.getColumnIndexOrThrow("district"));
    _item.thanaId = _cursor.getInt(_cursor.getColumnIndexOrThrow("upazilla"));
    _item.facilityId = _cursor.getString(_cursor.getColumnIndexOrThrow("facility"));
    _item.facilities1 = _cursor.getString(_cursor.getColumnIndexOrThrow("facility_1"));
    _item.facilities2 = _cursor.getString(_cursor.getColumnIndexOrThrow("facility_2"));
    _item.facilities3 = _cursor.getString(_cursor.getColumnIndexOrThrow("facility_3"));
    _item.otherFacility = _cursor.getString(_cursor.getColumnIndexOrThrow("facility_other"));
    _item.dotsId = _cursor.getInt(_cursor.getColumnIndexOrThrow("dots"));
    _item.verified = _cursor.getInt(_cursor.getColumnIndexOrThrow("active")) != 0;
    _item.synced = _cursor.getInt(_cursor.getColumnIndexOrThrow("synced")) != 0;
    return _item;
  }

  @Override
  public void insert(final User user) {
    // Room's check that no suspending transaction is active here; without setTransactionSuccessful
    // the write is rolled back at endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE OR ABORT for the user's uid; if no row has that uid, nothing
      // changes.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<User>> getUnions(String thanaId, boolean flag) {
    // active is matched against flag as 1 or 0, and results are sorted by full_name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE active=? AND upazilla=? ORDER BY full_name", 2);
    _statement.bindLong(1, flag ? 1 : 0);
    _statement.bindString(2, thanaId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readUser(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every re-run, so it goes back to the pool only when the
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<UserSession> findUnion(String phone) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE phone=?", 1);
    _statement.bindString(1, phone);
    // Both tables are watched because the result mixes them; the Callable opens its own
    // transaction so the user and AssistantRef reads see the same data.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssistantRef", "User"}, true, new Callable<UserSession>() {
      @Override
      public UserSession call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          final UserSession _result;
          try {
            // phone has a unique index, so at most one row matches; no row gives a null session.
            _result = _cursor.moveToFirst() ? new UserSession() : null;
            if (_result != null) {
              _result.user = readUser(_cursor);
              // The AssistantRef rows are matched on user_id equal to the user's phone.
              _result.ppItems = getAssistantRefs(_result.user.username);
            }
          } finally {
            _cursor.close();
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public List<AssistantRef> getAssistantRefs(String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AssistantRef WHERE user_id=?", 1);
    // A null id binds NULL; user_id = NULL is never true in SQL, so the list is then empty.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AssistantRef> _result = new ArrayList<AssistantRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are taken by position 0 to 2, so this relies on SELECT * giving pp_phone,
        // user_id and pp_name in that order.
        _result.add(new AssistantRef(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2)));
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement backs no LiveData, so it is released as soon as the rows are read.
      _statement.release();
    }
  }
}
