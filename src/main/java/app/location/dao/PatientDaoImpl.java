/*
 * Stores and reads Patient records in the SQLite table Patient through Room. The constructor
 * builds two statement adapters over one shared RoomDatabase. One writes all 27 columns with
 * INSERT OR REPLACE, and the other rewrites the same 27 columns with UPDATE OR ABORT keyed on pid.
 * insert and update each wrap a single write in a transaction of its own. The five query methods
 * bind their arguments into a pooled RoomSQLiteQuery and return LiveData whose callable re-reads
 * every matching row into a fresh Patient list each time the Patient table changes; the statement
 * is released only when that callable is finalized.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.Converters;
import models.Patient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ThanaDao against the Patient table alone. The column order used by both bind()
 * methods and the column names read back in every call() must agree with the table's schema. If a
 * column is renamed, added or moved, createQuery(), bind() and the getColumnIndexOrThrow lookups
 * in all five readers have to change together, or bound positions will shift and the lookups will
 * throw.
 */
public final class PatientDaoImpl implements ThanaDao {
    /**
     * Shared by every method here. The adapters write through it, insert and update open
     * transactions on it, and the query methods use its invalidation tracker to learn when the
     * Patient table has changed.
     */
    public final RoomDatabase database;
    /**
     * Holds the INSERT OR REPLACE statement built from createQuery() below. Each insert() call
     * binds a new entity into it, so no state from one Patient carries over to the next.
     */
    public final EntityInsertionAdapter<Patient> __insertionAdapterOfPatient;
    /**
     * Holds the UPDATE statement keyed on pid. update() passes each Patient to it through
     * handle(), which binds the 28 parameters and runs the statement once.
     */
    public final EntityDeletionOrUpdateAdapter<Patient> __updateAdapterOfPatient;
    /**
     * No SQL runs here. The adapters only capture _db, and statements are prepared and executed
     * later, when insert, update or a LiveData observer triggers them.
     */
    public PatientDaoImpl(RoomDatabase _db) {
        this.database = _db;
        // Pairs bind() with createQuery(). Each insert() on this adapter binds one Patient into
        // the statement and executes it, so the positions used in bind() must line up with the
        // column list in createQuery().
        this.__insertionAdapterOfPatient = new EntityInsertionAdapter<Patient>(_db) {
            // Binds one Patient into the INSERT returned by createQuery(). Index n is the nth column in that
            // list. Fields with a null branch go through bindNull(n) when null and through bindString or bindLong
            // otherwise.
            @Override
            public void bind(SupportSQLiteStatement statement, Patient entity) {
                // pid is a boxed Long, so a Patient without an id is written with NULL in column 1
                // rather than failing when the value is unboxed.
                if (entity.pid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.pid);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // age has no null branch and is bound straight as a number. The readers below
                // fetch it back with getInt, so the field round-trips as an integer.
                statement.bindLong(3, entity.age);
                if (entity.gender == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.gender);
                }
                if (entity.phone == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.phone);
                }
                if (entity.altPhone == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.altPhone);
                }
                // division, district and thana, at positions 7 to 9, are bound as numbers with no
                // null branch, like age. Any change to one of these positions needs the same
                // change in the update adapter, whose first 27 positions mirror this list.
                statement.bindLong(7, entity.division);
                statement.bindLong(8, entity.district);
                statement.bindLong(9, entity.thana);
                if (entity.area == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.area);
                }
                if (entity.tbSite == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.tbSite);
                }
                if (entity.caseType == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.caseType);
                }
                if (entity.treatmentCategory == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.treatmentCategory);
                }
                if (entity.rif == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.rif);
                }
                if (entity.identificationType == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.identificationType);
                }
                if (entity.identificationNo == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.identificationNo);
                }
                if (entity.ppId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.ppId);
                }
                if (entity.treatmentStatus == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.treatmentStatus);
                }
                if (entity.treatmentStartDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.treatmentStartDate);
                }
                // dotsId goes to position 20, the dots_id column, as a number with no null branch.
                // The readers fetch it back through the index they call _cursorIndexOfDotsRegId,
                // which is distinct from dots_reg_no at position 21.
                statement.bindLong(20, entity.dotsId);
                if (entity.dotsRegNo == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.dotsRegNo);
                }
                if (entity.facility == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.facility);
                }
                if (entity.treatmentOutcome == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.treatmentOutcome);
                }
                if (entity.outcomeDate == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.outcomeDate);
                }
                if (entity.createdBy == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.createdBy);
                }
                // created_at is stored as epoch milliseconds
                final Date _tmpDate = entity.createdAt;
                // _tmp carries the converted value: null when createdAt is null, otherwise its
                // getTime(). For example, a Date 1500 milliseconds after the epoch is bound as
                // 1500, and on reading, Converters.fromTimestamp receives that same long.
                final Long _tmp;
                if (_tmpDate == null) {
                    _tmp = null;
                } else {
                    _tmp = _tmpDate.getTime();
                }
                if (_tmp == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp);
                }
                final int _tmp_1;
                // synced is stored as an integer flag: true binds 1 and false binds 0.
                // getThanasByFlag encodes its argument the same way, so its synced=? test matches
                // the rows written here.
                _tmp_1 = entity.synced ? 1 : 0;
                statement.bindLong(27, _tmp_1);
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that when the new row collides with an existing one on a
                // unique or primary key, SQLite deletes the old row and inserts this one. So
                // insert also serves as an overwrite. The 27 columns here are bound by position in
                // bind(), 1 to 27, in exactly this order.
                return "INSERT OR REPLACE INTO `Patient` (`pid`,`name`,`age`,`gender`,`phone`,`alt_phone`,`division`,`district`,`thana`,`area`,`tb_site`,`case_type`,`treatment_category`,`rif`,`identification_type`,`identification_no`,`pp_id`,`treatment_status`,`treatment_start_date`,`dots_id`,`dots_reg_no`,`facility`,`treatment_outcome`,`outcome_date`,`created_by`,`created_at`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Binds 28 parameters. Positions 1 to 27 feed the SET list in the same order as the insert
        // columns, and position 28 feeds WHERE pid = ?. handle() runs the statement once for each
        // entity it is given.
        this.__updateAdapterOfPatient = new EntityDeletionOrUpdateAdapter<Patient>(_db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Patient entity) {
                // Positions 1 to 27 repeat the insertion adapter's binding exactly, null branches
                // included, because the SET list in createQuery() names the columns in the same
                // order as the INSERT column list.
                if (entity.pid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.pid);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.age);
                if (entity.gender == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.gender);
                }
                if (entity.phone == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.phone);
                }
                if (entity.altPhone == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.altPhone);
                }
                statement.bindLong(7, entity.division);
                statement.bindLong(8, entity.district);
                statement.bindLong(9, entity.thana);
                if (entity.area == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.area);
                }
                if (entity.tbSite == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.tbSite);
                }
                if (entity.caseType == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.caseType);
                }
                if (entity.treatmentCategory == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.treatmentCategory);
                }
                if (entity.rif == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.rif);
                }
                if (entity.identificationType == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.identificationType);
                }
                if (entity.identificationNo == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.identificationNo);
                }
                if (entity.ppId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.ppId);
                }
                if (entity.treatmentStatus == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.treatmentStatus);
                }
                if (entity.treatmentStartDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.treatmentStartDate);
                }
                statement.bindLong(20, entity.dotsId);
                if (entity.dotsRegNo == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.dotsRegNo);
                }
                if (entity.facility == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.facility);
                }
                if (entity.treatmentOutcome == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.treatmentOutcome);
                }
                if (entity.outcomeDate == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.outcomeDate);
                }
                if (entity.createdBy == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.createdBy);
                }
                // created_at is stored as epoch milliseconds
                final Date _tmpDate = entity.createdAt;
                // createdAt is converted the same way as on insert, so an update keeps the
                // epoch-millisecond encoding. Because every column is rewritten, a null createdAt
                // on the passed Patient sets the stored column to NULL rather than keeping the old
                // value.
                final Long _tmp;
                if (_tmpDate == null) {
                    _tmp = null;
                } else {
                    _tmp = _tmpDate.getTime();
                }
                if (_tmp == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp);
                }
                final int _tmp_1;
                // synced is rewritten like every other column. Updating a Patient whose synced is
                // false sets the row back to 0 even if it held 1 before, so the caller must pass
                // the flag it wants kept.
                _tmp_1 = entity.synced ? 1 : 0;
                statement.bindLong(27, _tmp_1);
                // The 28th parameter is the key for WHERE pid = ?. Position 1 also sets pid to the
                // same value, so the key itself does not change. With a null pid the WHERE clause
                // compares with NULL, matches no row, and the statement changes nothing without
                // raising an error.
                if (entity.pid == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, entity.pid);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: if the new values break a constraint, SQLite stops this statement,
                // undoes its partial change and reports an error. That error reaches update() as
                // an exception, so setTransactionSuccessful is skipped there.
                return "UPDATE OR ABORT `Patient` SET `pid` = ?,`name` = ?,`age` = ?,`gender` = ?,`phone` = ?,`alt_phone` = ?,`division` = ?,`district` = ?,`thana` = ?,`area` = ?,`tb_site` = ?,`case_type` = ?,`treatment_category` = ?,`rif` = ?,`identification_type` = ?,`identification_no` = ?,`pp_id` = ?,`treatment_status` = ?,`treatment_start_date` = ?,`dots_id` = ?,`dots_reg_no` = ?,`facility` = ?,`treatment_outcome` = ?,`outcome_date` = ?,`created_by` = ?,`created_at` = ?,`synced` = ? WHERE `pid` = ?";
            }
        };
    }

    /**
     * Writes one Patient inside its own transaction. Because the statement is INSERT OR REPLACE, a
     * row that collides on a key is replaced rather than rejected. Nothing is returned, and the
     * row id produced by the insert is not passed back to the caller.
     */
    @Override
    public void insert(final Patient patient) {
        // These calls run in this fixed order before the write. setTransactionSuccessful() is reached only
        // if insert(patient) returns without throwing. endTransaction() runs on every exit, including when
        // insert throws, and the exception still reaches the caller after it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds this patient through bind() above and executes the statement
            // within the transaction opened just before.
            __insertionAdapterOfPatient.insert(patient);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row whose pid equals patient.pid, inside its own transaction.
     * handle() returns a count of changed rows, which is dropped here. A Patient with no matching
     * row therefore leaves the table as it was, and the caller is not told.
     */
    @Override
    public void update(final Patient patient) {
        // Checks, before the blocking transaction opens, that the caller is not already inside one
        // of Room's suspending transactions.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds the 28 parameters through the update adapter's bind() and runs UPDATE OR
            // ABORT. If it throws, the finally block below still ends the transaction, which then
            // rolls back because it was never marked successful.
            __updateAdapterOfPatient.handle(patient);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    /**
     * Returns live rows where username appears either as created_by or as pp_id. A row matching
     * both columns is returned once, because OR is a filter applied to each row. The list is
     * rebuilt from scratch on every change to the Patient table rather than patched.
     */
    @Override
    public LiveData<List<Patient>> getThanasByDivision(String username) {
        final String _sql = "SELECT * FROM Patient WHERE created_by=? OR pp_id=?";
        // Takes a query object from Room's shared pool, sized for two arguments. It stays bound
        // with these values for the whole life of the returned LiveData and goes back to the pool
        // only in finalize().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // username fills both placeholders. A null username binds NULL to each, and since
        // created_by = NULL and pp_id = NULL are never true in SQL, the result is then an empty
        // list, not the rows whose owner columns are NULL.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Positions are 1-based and follow the order of ? in _sql: 1 is created_by and 2 is pp_id.
        _argIndex = 2;
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // createLiveData watches the Patient table. While the LiveData has active observers, Room
        // runs call() on its query executor to produce the first value, and again after each write
        // that touches Patient, including writes from insert and update here. The false argument
        // means the read is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Patient"}, false, new Callable<List<Patient>>() {
            @Override
            public List<Patient> call() {
                // Runs the bound query. The cursor is closed in the finally block below whether
                // mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each column index is looked up by name once per call, before the loop, so
                    // the column order of SELECT * does not matter. A missing column makes
                    // getColumnIndexOrThrow throw, and the call fails before any row is read.
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
                    final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
                    final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
                    final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfTbSite = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_site");
                    final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "case_type");
                    final int _cursorIndexOfTreatmentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_category");
                    final int _cursorIndexOfRif = CursorUtil.getColumnIndexOrThrow(_cursor, "rif");
                    final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_type");
                    final int _cursorIndexOfIdentificationNo = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_no");
                    final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_id");
                    final int _cursorIndexOfTreatmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_status");
                    final int _cursorIndexOfTreatmentStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_start_date");
                    final int _cursorIndexOfDotsRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id");
                    final int _cursorIndexOfDotsRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_reg_no");
                    final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
                    final int _cursorIndexOfTreatmentOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_outcome");
                    final int _cursorIndexOfOutcomeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome_date");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // getCount() sizes the list up front. With no matching rows the loop never
                    // runs and an empty list is returned, never null.
                    final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext() visits every row,
                    // including the first, exactly once.
                    while (_cursor.moveToNext()) {
                        final Patient _item;
                        final Long _tmpPid;
                        // pid is read as a nullable Long and then unboxed for the Patient
                        // constructor, which takes a long. The unboxing needs a non-NULL pid in
                        // every returned row.
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null;
                        } else {
                            _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        }
                        _item = new Patient(_tmpPid.longValue());
                        final String _tmpName;
                        // Text columns all follow one pattern: an explicit isNull() check maps a
                        // SQL NULL to a Java null field, and any other value is read with
                        // getString.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final int _tmpAge;
                        // age is read with getInt and no isNull() check. Android's SQLite cursor
                        // yields 0 for a NULL integer, so a NULL age would surface as 0.
                        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        _item.age = _tmpAge;
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _item.gender = _tmpGender;
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _item.phone = _tmpPhone;
                        final String _tmpAltPhone;
                        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                            _tmpAltPhone = null;
                        } else {
                            _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                        }
                        _item.altPhone = _tmpAltPhone;
                        final int _tmpDivision;
                        // division, district and thana are read like age, with getInt and no null
                        // check, mirroring their unconditional binding in bind().
                        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
                        _item.division = _tmpDivision;
                        final int _tmpDistrict;
                        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
                        _item.district = _tmpDistrict;
                        final int _tmpThana;
                        _tmpThana = _cursor.getInt(_cursorIndexOfThana);
                        _item.thana = _tmpThana;
                        final String _tmpArea;
                        if (_cursor.isNull(_cursorIndexOfArea)) {
                            _tmpArea = null;
                        } else {
                            _tmpArea = _cursor.getString(_cursorIndexOfArea);
                        }
                        _item.area = _tmpArea;
                        final String _tmpTbSite;
                        if (_cursor.isNull(_cursorIndexOfTbSite)) {
                            _tmpTbSite = null;
                        } else {
                            _tmpTbSite = _cursor.getString(_cursorIndexOfTbSite);
                        }
                        _item.tbSite = _tmpTbSite;
                        final String _tmpCaseType;
                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _tmpCaseType = null;
                        } else {
                            _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
                        }
                        _item.caseType = _tmpCaseType;
                        final String _tmpTreatmentCategory;
                        if (_cursor.isNull(_cursorIndexOfTreatmentCategory)) {
                            _tmpTreatmentCategory = null;
                        } else {
                            _tmpTreatmentCategory = _cursor.getString(_cursorIndexOfTreatmentCategory);
                        }
                        _item.treatmentCategory = _tmpTreatmentCategory;
                        final String _tmpRif;
                        if (_cursor.isNull(_cursorIndexOfRif)) {
                            _tmpRif = null;
                        } else {
                            _tmpRif = _cursor.getString(_cursorIndexOfRif);
                        }
                        _item.rif = _tmpRif;
                        final String _tmpIdentificationType;
                        if (_cursor.isNull(_cursorIndexOfIdentificationType)) {
                            _tmpIdentificationType = null;
                        } else {
                            _tmpIdentificationType = _cursor.getString(_cursorIndexOfIdentificationType);
                        }
                        _item.identificationType = _tmpIdentificationType;
                        final String _tmpIdentificationNo;
                        if (_cursor.isNull(_cursorIndexOfIdentificationNo)) {
                            _tmpIdentificationNo = null;
                        } else {
                            _tmpIdentificationNo = _cursor.getString(_cursorIndexOfIdentificationNo);
                        }
                        _item.identificationNo = _tmpIdentificationNo;
                        final String _tmpPpId;
                        if (_cursor.isNull(_cursorIndexOfPpId)) {
                            _tmpPpId = null;
                        } else {
                            _tmpPpId = _cursor.getString(_cursorIndexOfPpId);
                        }
                        _item.ppId = _tmpPpId;
                        final String _tmpTreatmentStatus;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStatus)) {
                            _tmpTreatmentStatus = null;
                        } else {
                            _tmpTreatmentStatus = _cursor.getString(_cursorIndexOfTreatmentStatus);
                        }
                        _item.treatmentStatus = _tmpTreatmentStatus;
                        final String _tmpTreatmentStartDate;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStartDate)) {
                            _tmpTreatmentStartDate = null;
                        } else {
                            _tmpTreatmentStartDate = _cursor.getString(_cursorIndexOfTreatmentStartDate);
                        }
                        _item.treatmentStartDate = _tmpTreatmentStartDate;
                        final int _tmpDotsId;
                        // dots_id comes back through the index named _cursorIndexOfDotsRegId and
                        // is stored in dotsId. dots_reg_no below is a separate text column with
                        // its own null branch.
                        _tmpDotsId = _cursor.getInt(_cursorIndexOfDotsRegId);
                        _item.dotsId = _tmpDotsId;
                        final String _tmpDotsRegNo;
                        if (_cursor.isNull(_cursorIndexOfDotsRegNo)) {
                            _tmpDotsRegNo = null;
                        } else {
                            _tmpDotsRegNo = _cursor.getString(_cursorIndexOfDotsRegNo);
                        }
                        _item.dotsRegNo = _tmpDotsRegNo;
                        final String _tmpFacility;
                        if (_cursor.isNull(_cursorIndexOfFacility)) {
                            _tmpFacility = null;
                        } else {
                            _tmpFacility = _cursor.getString(_cursorIndexOfFacility);
                        }
                        _item.facility = _tmpFacility;
                        final String _tmpTreatmentOutcome;
                        if (_cursor.isNull(_cursorIndexOfTreatmentOutcome)) {
                            _tmpTreatmentOutcome = null;
                        } else {
                            _tmpTreatmentOutcome = _cursor.getString(_cursorIndexOfTreatmentOutcome);
                        }
                        _item.treatmentOutcome = _tmpTreatmentOutcome;
                        final String _tmpOutcomeDate;
                        if (_cursor.isNull(_cursorIndexOfOutcomeDate)) {
                            _tmpOutcomeDate = null;
                        } else {
                            _tmpOutcomeDate = _cursor.getString(_cursorIndexOfOutcomeDate);
                        }
                        _item.outcomeDate = _tmpOutcomeDate;
                        final String _tmpCreatedBy;
                        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                        }
                        _item.createdBy = _tmpCreatedBy;
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // created_at holds epoch milliseconds. The nullable Long is passed to
                        // Converters.fromTimestamp, which builds the createdAt field from it.
                        _item.createdAt = Converters.fromTimestamp(_tmpCreatedAt);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        // synced is decoded as nonzero meaning true. A stored 1 gives true and 0
                        // gives false; since bind() writes only those two values, the flag
                        // round-trips unchanged.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_1 != 0;
                        _item.synced = _tmpSynced;
                        // Every field is set before the Patient is added, so each list entry is
                        // complete. List order follows the cursor, and with no ORDER BY in _sql
                        // SQLite promises no particular order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing here, rather than in finalize(), frees the cursor after every run
                    // while the statement itself is kept for the next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // release() runs only when the callable is finalized, not after each call(), because
                // _statement is reused across calls.
                _statement.release();
            }
        });
    }

    /**
     * Returns live rows created by username whose pid, read as epoch milliseconds, falls on the
     * current day. date('now') is evaluated only when call() runs, that is, when the LiveData
     * becomes active or the table changes. An observed list therefore does not move to a new day
     * until one of those happens.
     */
    @Override
    public LiveData<List<Patient>> getThanasByDistrict(String username) {
        // pid holds a millisecond timestamp; selects rows whose pid falls on today
        final String _sql = "SELECT * FROM Patient WHERE date(datetime(pid / 1000 , 'unixepoch')) = date('now') AND created_by=?";
        // Sized for the single created_by argument; the date comparison takes no bound value. For
        // example, pid 172800999 divides to 172800 seconds, because integer division drops the
        // 999. datetime(..., 'unixepoch') reads that as exactly two days after the epoch at
        // midnight UTC, and date() keeps only the day. Neither call uses 'localtime', so "today"
        // means the current UTC day.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null username binds NULL, and created_by = NULL is never true, so the list would then
        // be empty.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Watches the whole Patient table like the other readers. Any insert or update of any
        // Patient reruns this filter, even for rows created by other users.
        return database.getInvalidationTracker().createLiveData(new String[]{"Patient"}, false, new Callable<List<Patient>>() {
            @Override
            public List<Patient> call() {
                // Each run executes the same bound statement. Between runs with no table change,
                // only date('now') can change its result.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
                    final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
                    final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
                    final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfTbSite = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_site");
                    final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "case_type");
                    final int _cursorIndexOfTreatmentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_category");
                    final int _cursorIndexOfRif = CursorUtil.getColumnIndexOrThrow(_cursor, "rif");
                    final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_type");
                    final int _cursorIndexOfIdentificationNo = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_no");
                    final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_id");
                    final int _cursorIndexOfTreatmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_status");
                    final int _cursorIndexOfTreatmentStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_start_date");
                    final int _cursorIndexOfDotsRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id");
                    final int _cursorIndexOfDotsRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_reg_no");
                    final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
                    final int _cursorIndexOfTreatmentOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_outcome");
                    final int _cursorIndexOfOutcomeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome_date");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // With nothing created on the current UTC day, the list stays empty but is
                    // still delivered to observers as a new value.
                    final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Patient _item;
                        final Long _tmpPid;
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null;
                        } else {
                            _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        }
                        // Rows with a NULL pid cannot reach this point in this query, because NULL
                        // / 1000 makes date() NULL and the comparison in WHERE then excludes the
                        // row.
                        _item = new Patient(_tmpPid.longValue());
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final int _tmpAge;
                        // A NULL in age, division, district, thana or dots_id reads back as 0
                        // through getInt here too, so after a read 0 and NULL cannot be told
                        // apart.
                        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        _item.age = _tmpAge;
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _item.gender = _tmpGender;
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _item.phone = _tmpPhone;
                        final String _tmpAltPhone;
                        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                            _tmpAltPhone = null;
                        } else {
                            _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                        }
                        _item.altPhone = _tmpAltPhone;
                        final int _tmpDivision;
                        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
                        _item.division = _tmpDivision;
                        final int _tmpDistrict;
                        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
                        _item.district = _tmpDistrict;
                        final int _tmpThana;
                        _tmpThana = _cursor.getInt(_cursorIndexOfThana);
                        _item.thana = _tmpThana;
                        final String _tmpArea;
                        if (_cursor.isNull(_cursorIndexOfArea)) {
                            _tmpArea = null;
                        } else {
                            _tmpArea = _cursor.getString(_cursorIndexOfArea);
                        }
                        _item.area = _tmpArea;
                        final String _tmpTbSite;
                        if (_cursor.isNull(_cursorIndexOfTbSite)) {
                            _tmpTbSite = null;
                        } else {
                            _tmpTbSite = _cursor.getString(_cursorIndexOfTbSite);
                        }
                        _item.tbSite = _tmpTbSite;
                        final String _tmpCaseType;
                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _tmpCaseType = null;
                        } else {
                            _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
                        }
                        _item.caseType = _tmpCaseType;
                        final String _tmpTreatmentCategory;
                        if (_cursor.isNull(_cursorIndexOfTreatmentCategory)) {
                            _tmpTreatmentCategory = null;
                        } else {
                            _tmpTreatmentCategory = _cursor.getString(_cursorIndexOfTreatmentCategory);
                        }
                        _item.treatmentCategory = _tmpTreatmentCategory;
                        final String _tmpRif;
                        if (_cursor.isNull(_cursorIndexOfRif)) {
                            _tmpRif = null;
                        } else {
                            _tmpRif = _cursor.getString(_cursorIndexOfRif);
                        }
                        _item.rif = _tmpRif;
                        final String _tmpIdentificationType;
                        if (_cursor.isNull(_cursorIndexOfIdentificationType)) {
                            _tmpIdentificationType = null;
                        } else {
                            _tmpIdentificationType = _cursor.getString(_cursorIndexOfIdentificationType);
                        }
                        _item.identificationType = _tmpIdentificationType;
                        final String _tmpIdentificationNo;
                        if (_cursor.isNull(_cursorIndexOfIdentificationNo)) {
                            _tmpIdentificationNo = null;
                        } else {
                            _tmpIdentificationNo = _cursor.getString(_cursorIndexOfIdentificationNo);
                        }
                        _item.identificationNo = _tmpIdentificationNo;
                        final String _tmpPpId;
                        if (_cursor.isNull(_cursorIndexOfPpId)) {
                            _tmpPpId = null;
                        } else {
                            _tmpPpId = _cursor.getString(_cursorIndexOfPpId);
                        }
                        _item.ppId = _tmpPpId;
                        final String _tmpTreatmentStatus;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStatus)) {
                            _tmpTreatmentStatus = null;
                        } else {
                            _tmpTreatmentStatus = _cursor.getString(_cursorIndexOfTreatmentStatus);
                        }
                        _item.treatmentStatus = _tmpTreatmentStatus;
                        final String _tmpTreatmentStartDate;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStartDate)) {
                            _tmpTreatmentStartDate = null;
                        } else {
                            _tmpTreatmentStartDate = _cursor.getString(_cursorIndexOfTreatmentStartDate);
                        }
                        _item.treatmentStartDate = _tmpTreatmentStartDate;
                        final int _tmpDotsId;
                        _tmpDotsId = _cursor.getInt(_cursorIndexOfDotsRegId);
                        _item.dotsId = _tmpDotsId;
                        final String _tmpDotsRegNo;
                        if (_cursor.isNull(_cursorIndexOfDotsRegNo)) {
                            _tmpDotsRegNo = null;
                        } else {
                            _tmpDotsRegNo = _cursor.getString(_cursorIndexOfDotsRegNo);
                        }
                        _item.dotsRegNo = _tmpDotsRegNo;
                        final String _tmpFacility;
                        if (_cursor.isNull(_cursorIndexOfFacility)) {
                            _tmpFacility = null;
                        } else {
                            _tmpFacility = _cursor.getString(_cursorIndexOfFacility);
                        }
                        _item.facility = _tmpFacility;
                        final String _tmpTreatmentOutcome;
                        if (_cursor.isNull(_cursorIndexOfTreatmentOutcome)) {
                            _tmpTreatmentOutcome = null;
                        } else {
                            _tmpTreatmentOutcome = _cursor.getString(_cursorIndexOfTreatmentOutcome);
                        }
                        _item.treatmentOutcome = _tmpTreatmentOutcome;
                        final String _tmpOutcomeDate;
                        if (_cursor.isNull(_cursorIndexOfOutcomeDate)) {
                            _tmpOutcomeDate = null;
                        } else {
                            _tmpOutcomeDate = _cursor.getString(_cursorIndexOfOutcomeDate);
                        }
                        _item.outcomeDate = _tmpOutcomeDate;
                        final String _tmpCreatedBy;
                        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                        }
                        _item.createdBy = _tmpCreatedBy;
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // createdAt is independent of the filter: the day test in _sql uses pid
                        // alone. A row whose createdAt names another day is still returned when
                        // its pid falls on the current one.
                        _item.createdAt = Converters.fromTimestamp(_tmpCreatedAt);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        // The day filter ignores synced, so this list holds both synced and
                        // unsynced rows, each decoded from its stored flag.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_1 != 0;
                        _item.synced = _tmpSynced;
                        _result.add(_item);
                    }
                    // The same list object is not reused. Each run builds and returns a new one,
                    // and LiveData delivers it to observers.
                    return _result;
                } finally {
                    // The cursor is closed on every run. An exception from any
                    // getColumnIndexOrThrow or getter still passes through this finally.
                    _cursor.close();
                }
            }

            // finalize() is the only place this pooled statement returns to the pool. It stays
            // held while the callable, and with it the LiveData, remains reachable.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns live rows created by username whose pid falls, in UTC, exactly seven days before the
     * current UTC day. It is a single day, not the last seven days: with today as day N, a row
     * from day N-7 matches, while rows from N-6 or N-8 do not.
     */
    @Override
    public LiveData<List<Patient>> getThanasByName(String username) {
        // pid holds a millisecond timestamp; selects rows whose pid falls on the day a week ago
        final String _sql = "SELECT * FROM Patient WHERE date(datetime(pid / 1000 , 'unixepoch')) = date('now', '-7 day') AND created_by=?";
        // One argument, created_by. The '-7 day' modifier is literal SQL, so the offset cannot
        // vary per call without editing _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the other readers, a null username turns created_by = NULL into a test that is
        // never true, and the list comes back empty.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Reruns on each Patient table change. The matching day shifts forward only when call()
        // runs again, so a long-observed list keeps its day until then.
        return database.getInvalidationTracker().createLiveData(new String[]{"Patient"}, false, new Callable<List<Patient>>() {
            @Override
            public List<Patient> call() {
                // For example, pid 691200000 becomes 691200 seconds, which is eight days after the
                // epoch at midnight UTC. That row matches only on a run whose current UTC day is
                // fifteen days after the epoch.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
                    final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
                    final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
                    final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfTbSite = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_site");
                    final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "case_type");
                    final int _cursorIndexOfTreatmentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_category");
                    final int _cursorIndexOfRif = CursorUtil.getColumnIndexOrThrow(_cursor, "rif");
                    final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_type");
                    final int _cursorIndexOfIdentificationNo = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_no");
                    final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_id");
                    final int _cursorIndexOfTreatmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_status");
                    final int _cursorIndexOfTreatmentStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_start_date");
                    final int _cursorIndexOfDotsRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id");
                    final int _cursorIndexOfDotsRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_reg_no");
                    final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
                    final int _cursorIndexOfTreatmentOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_outcome");
                    final int _cursorIndexOfOutcomeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome_date");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // One Patient is built per matching row. The list is empty when username
                    // created nothing on that day.
                    final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Patient _item;
                        final Long _tmpPid;
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null;
                        } else {
                            _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        }
                        // pid is unboxed for the constructor. The WHERE clause divided pid, so a
                        // NULL pid would have made date() NULL and kept the row out before it
                        // reached here.
                        _item = new Patient(_tmpPid.longValue());
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final int _tmpAge;
                        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        _item.age = _tmpAge;
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _item.gender = _tmpGender;
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _item.phone = _tmpPhone;
                        final String _tmpAltPhone;
                        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                            _tmpAltPhone = null;
                        } else {
                            _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                        }
                        _item.altPhone = _tmpAltPhone;
                        final int _tmpDivision;
                        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
                        _item.division = _tmpDivision;
                        final int _tmpDistrict;
                        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
                        _item.district = _tmpDistrict;
                        final int _tmpThana;
                        _tmpThana = _cursor.getInt(_cursorIndexOfThana);
                        _item.thana = _tmpThana;
                        final String _tmpArea;
                        if (_cursor.isNull(_cursorIndexOfArea)) {
                            _tmpArea = null;
                        } else {
                            _tmpArea = _cursor.getString(_cursorIndexOfArea);
                        }
                        _item.area = _tmpArea;
                        final String _tmpTbSite;
                        if (_cursor.isNull(_cursorIndexOfTbSite)) {
                            _tmpTbSite = null;
                        } else {
                            _tmpTbSite = _cursor.getString(_cursorIndexOfTbSite);
                        }
                        _item.tbSite = _tmpTbSite;
                        final String _tmpCaseType;
                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _tmpCaseType = null;
                        } else {
                            _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
                        }
                        _item.caseType = _tmpCaseType;
                        final String _tmpTreatmentCategory;
                        if (_cursor.isNull(_cursorIndexOfTreatmentCategory)) {
                            _tmpTreatmentCategory = null;
                        } else {
                            _tmpTreatmentCategory = _cursor.getString(_cursorIndexOfTreatmentCategory);
                        }
                        _item.treatmentCategory = _tmpTreatmentCategory;
                        final String _tmpRif;
                        if (_cursor.isNull(_cursorIndexOfRif)) {
                            _tmpRif = null;
                        } else {
                            _tmpRif = _cursor.getString(_cursorIndexOfRif);
                        }
                        _item.rif = _tmpRif;
                        final String _tmpIdentificationType;
                        if (_cursor.isNull(_cursorIndexOfIdentificationType)) {
                            _tmpIdentificationType = null;
                        } else {
                            _tmpIdentificationType = _cursor.getString(_cursorIndexOfIdentificationType);
                        }
                        _item.identificationType = _tmpIdentificationType;
                        final String _tmpIdentificationNo;
                        if (_cursor.isNull(_cursorIndexOfIdentificationNo)) {
                            _tmpIdentificationNo = null;
                        } else {
                            _tmpIdentificationNo = _cursor.getString(_cursorIndexOfIdentificationNo);
                        }
                        _item.identificationNo = _tmpIdentificationNo;
                        final String _tmpPpId;
                        if (_cursor.isNull(_cursorIndexOfPpId)) {
                            _tmpPpId = null;
                        } else {
                            _tmpPpId = _cursor.getString(_cursorIndexOfPpId);
                        }
                        _item.ppId = _tmpPpId;
                        final String _tmpTreatmentStatus;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStatus)) {
                            _tmpTreatmentStatus = null;
                        } else {
                            _tmpTreatmentStatus = _cursor.getString(_cursorIndexOfTreatmentStatus);
                        }
                        _item.treatmentStatus = _tmpTreatmentStatus;
                        final String _tmpTreatmentStartDate;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStartDate)) {
                            _tmpTreatmentStartDate = null;
                        } else {
                            _tmpTreatmentStartDate = _cursor.getString(_cursorIndexOfTreatmentStartDate);
                        }
                        _item.treatmentStartDate = _tmpTreatmentStartDate;
                        final int _tmpDotsId;
                        _tmpDotsId = _cursor.getInt(_cursorIndexOfDotsRegId);
                        _item.dotsId = _tmpDotsId;
                        final String _tmpDotsRegNo;
                        if (_cursor.isNull(_cursorIndexOfDotsRegNo)) {
                            _tmpDotsRegNo = null;
                        } else {
                            _tmpDotsRegNo = _cursor.getString(_cursorIndexOfDotsRegNo);
                        }
                        _item.dotsRegNo = _tmpDotsRegNo;
                        final String _tmpFacility;
                        if (_cursor.isNull(_cursorIndexOfFacility)) {
                            _tmpFacility = null;
                        } else {
                            _tmpFacility = _cursor.getString(_cursorIndexOfFacility);
                        }
                        _item.facility = _tmpFacility;
                        final String _tmpTreatmentOutcome;
                        if (_cursor.isNull(_cursorIndexOfTreatmentOutcome)) {
                            _tmpTreatmentOutcome = null;
                        } else {
                            _tmpTreatmentOutcome = _cursor.getString(_cursorIndexOfTreatmentOutcome);
                        }
                        _item.treatmentOutcome = _tmpTreatmentOutcome;
                        final String _tmpOutcomeDate;
                        if (_cursor.isNull(_cursorIndexOfOutcomeDate)) {
                            _tmpOutcomeDate = null;
                        } else {
                            _tmpOutcomeDate = _cursor.getString(_cursorIndexOfOutcomeDate);
                        }
                        _item.outcomeDate = _tmpOutcomeDate;
                        final String _tmpCreatedBy;
                        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                        }
                        _item.createdBy = _tmpCreatedBy;
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // Same epoch-millisecond decoding as the other readers; the filter used
                        // pid, not created_at.
                        _item.createdAt = Converters.fromTimestamp(_tmpCreatedAt);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                        // Decoded as nonzero means true, so a row written with synced true by
                        // bind() reads back true.
                        _tmpSynced = _tmp_1 != 0;
                        _item.synced = _tmpSynced;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed after every run, whether or not mapping threw.
                    _cursor.close();
                }
            }

            // The bound created_by value lives in _statement until this runs, so every rerun uses
            // the username passed when the LiveData was created.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns live rows where tb_site equals tbSite and created_by equals username; both must
     * hold. The comparison is a plain = on text, so under SQLite's default BINARY collation it is
     * case-sensitive unless the column declares another collation.
     */
    @Override
    public LiveData<List<Patient>> getThanasByDivisionAndDistrict(String tbSite, String username) {
        final String _sql = "SELECT * FROM Patient WHERE tb_site=? AND created_by=?";
        // Two arguments in _sql order: tbSite at position 1 and username at position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null tbSite binds NULL, and tb_site = NULL is never true, so asking for rows with no
        // tb_site returns an empty list. The same holds for a null username below.
        if (tbSite == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tbSite);
        }
        _argIndex = 2;
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Reruns this pair of filters after each Patient write. Callers receive a new List each
        // time, so holding on to an old one will not show later changes.
        return database.getInvalidationTracker().createLiveData(new String[]{"Patient"}, false, new Callable<List<Patient>>() {
            @Override
            public List<Patient> call() {
                // The statement keeps the tbSite and username bound above for every rerun; a
                // different pair needs a new call and a new LiveData.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
                    final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
                    final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
                    final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfTbSite = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_site");
                    final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "case_type");
                    final int _cursorIndexOfTreatmentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_category");
                    final int _cursorIndexOfRif = CursorUtil.getColumnIndexOrThrow(_cursor, "rif");
                    final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_type");
                    final int _cursorIndexOfIdentificationNo = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_no");
                    final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_id");
                    final int _cursorIndexOfTreatmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_status");
                    final int _cursorIndexOfTreatmentStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_start_date");
                    final int _cursorIndexOfDotsRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id");
                    final int _cursorIndexOfDotsRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_reg_no");
                    final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
                    final int _cursorIndexOfTreatmentOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_outcome");
                    final int _cursorIndexOfOutcomeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome_date");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // The initial capacity comes from the cursor's row count; zero rows give an
                    // empty list.
                    final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Patient _item;
                        final Long _tmpPid;
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null;
                        } else {
                            _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        }
                        // Unlike the two day filters, this WHERE clause does not exclude NULL
                        // pids, so unboxing here relies on every matching row holding a pid.
                        _item = new Patient(_tmpPid.longValue());
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final int _tmpAge;
                        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        _item.age = _tmpAge;
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _item.gender = _tmpGender;
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _item.phone = _tmpPhone;
                        final String _tmpAltPhone;
                        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                            _tmpAltPhone = null;
                        } else {
                            _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                        }
                        _item.altPhone = _tmpAltPhone;
                        final int _tmpDivision;
                        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
                        _item.division = _tmpDivision;
                        final int _tmpDistrict;
                        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
                        _item.district = _tmpDistrict;
                        final int _tmpThana;
                        _tmpThana = _cursor.getInt(_cursorIndexOfThana);
                        _item.thana = _tmpThana;
                        final String _tmpArea;
                        if (_cursor.isNull(_cursorIndexOfArea)) {
                            _tmpArea = null;
                        } else {
                            _tmpArea = _cursor.getString(_cursorIndexOfArea);
                        }
                        _item.area = _tmpArea;
                        final String _tmpTbSite;
                        if (_cursor.isNull(_cursorIndexOfTbSite)) {
                            _tmpTbSite = null;
                        } else {
                            _tmpTbSite = _cursor.getString(_cursorIndexOfTbSite);
                        }
                        // tbSite is still read from the row even though the filter fixed it. Each
                        // entry's tbSite therefore equals the tbSite argument, and none is null.
                        _item.tbSite = _tmpTbSite;
                        final String _tmpCaseType;
                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _tmpCaseType = null;
                        } else {
                            _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
                        }
                        _item.caseType = _tmpCaseType;
                        final String _tmpTreatmentCategory;
                        if (_cursor.isNull(_cursorIndexOfTreatmentCategory)) {
                            _tmpTreatmentCategory = null;
                        } else {
                            _tmpTreatmentCategory = _cursor.getString(_cursorIndexOfTreatmentCategory);
                        }
                        _item.treatmentCategory = _tmpTreatmentCategory;
                        final String _tmpRif;
                        if (_cursor.isNull(_cursorIndexOfRif)) {
                            _tmpRif = null;
                        } else {
                            _tmpRif = _cursor.getString(_cursorIndexOfRif);
                        }
                        _item.rif = _tmpRif;
                        final String _tmpIdentificationType;
                        if (_cursor.isNull(_cursorIndexOfIdentificationType)) {
                            _tmpIdentificationType = null;
                        } else {
                            _tmpIdentificationType = _cursor.getString(_cursorIndexOfIdentificationType);
                        }
                        _item.identificationType = _tmpIdentificationType;
                        final String _tmpIdentificationNo;
                        if (_cursor.isNull(_cursorIndexOfIdentificationNo)) {
                            _tmpIdentificationNo = null;
                        } else {
                            _tmpIdentificationNo = _cursor.getString(_cursorIndexOfIdentificationNo);
                        }
                        _item.identificationNo = _tmpIdentificationNo;
                        final String _tmpPpId;
                        if (_cursor.isNull(_cursorIndexOfPpId)) {
                            _tmpPpId = null;
                        } else {
                            _tmpPpId = _cursor.getString(_cursorIndexOfPpId);
                        }
                        _item.ppId = _tmpPpId;
                        final String _tmpTreatmentStatus;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStatus)) {
                            _tmpTreatmentStatus = null;
                        } else {
                            _tmpTreatmentStatus = _cursor.getString(_cursorIndexOfTreatmentStatus);
                        }
                        _item.treatmentStatus = _tmpTreatmentStatus;
                        final String _tmpTreatmentStartDate;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStartDate)) {
                            _tmpTreatmentStartDate = null;
                        } else {
                            _tmpTreatmentStartDate = _cursor.getString(_cursorIndexOfTreatmentStartDate);
                        }
                        _item.treatmentStartDate = _tmpTreatmentStartDate;
                        final int _tmpDotsId;
                        _tmpDotsId = _cursor.getInt(_cursorIndexOfDotsRegId);
                        _item.dotsId = _tmpDotsId;
                        final String _tmpDotsRegNo;
                        if (_cursor.isNull(_cursorIndexOfDotsRegNo)) {
                            _tmpDotsRegNo = null;
                        } else {
                            _tmpDotsRegNo = _cursor.getString(_cursorIndexOfDotsRegNo);
                        }
                        _item.dotsRegNo = _tmpDotsRegNo;
                        final String _tmpFacility;
                        if (_cursor.isNull(_cursorIndexOfFacility)) {
                            _tmpFacility = null;
                        } else {
                            _tmpFacility = _cursor.getString(_cursorIndexOfFacility);
                        }
                        _item.facility = _tmpFacility;
                        final String _tmpTreatmentOutcome;
                        if (_cursor.isNull(_cursorIndexOfTreatmentOutcome)) {
                            _tmpTreatmentOutcome = null;
                        } else {
                            _tmpTreatmentOutcome = _cursor.getString(_cursorIndexOfTreatmentOutcome);
                        }
                        _item.treatmentOutcome = _tmpTreatmentOutcome;
                        final String _tmpOutcomeDate;
                        if (_cursor.isNull(_cursorIndexOfOutcomeDate)) {
                            _tmpOutcomeDate = null;
                        } else {
                            _tmpOutcomeDate = _cursor.getString(_cursorIndexOfOutcomeDate);
                        }
                        _item.outcomeDate = _tmpOutcomeDate;
                        final String _tmpCreatedBy;
                        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                        }
                        _item.createdBy = _tmpCreatedBy;
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // created_at is read as a nullable Long and passed to
                        // Converters.fromTimestamp, as in the other readers.
                        _item.createdAt = Converters.fromTimestamp(_tmpCreatedAt);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_1 != 0;
                        // Decoded with the nonzero rule shared by all five readers.
                        _item.synced = _tmpSynced;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Frees the cursor. The pooled statement stays held until finalize() below.
                    _cursor.close();
                }
            }

            // The pooled statement is given back only when this callable is finalized, after the
            // LiveData is no longer reachable.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns live rows created by username whose synced flag equals the argument. For example,
     * getThanasByFlag(false, u) lists the rows of u that were stored with 0.
     */
    @Override
    public LiveData<List<Patient>> getThanasByFlag(boolean synced, String username) {
        final String _sql = "SELECT * FROM Patient WHERE synced=? AND created_by=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        // The boolean is encoded the way bind() encodes the synced field, true as 1 and false as
        // 0, so synced=? compares integer with integer.
        _tmp = synced ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Position 2 is created_by, the second ? in _sql.
        _argIndex = 2;
        // A null username binds NULL here; created_by = NULL is never true, so both flag values
        // then give an empty list.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Because the filter depends on synced, a row leaves this list on the next rerun after
        // update() changes its flag, and it appears in the list for the other flag value.
        return database.getInvalidationTracker().createLiveData(new String[]{"Patient"}, false, new Callable<List<Patient>>() {
            @Override
            public List<Patient> call() {
                // Runs with the flag and username bound when the LiveData was made; the flag
                // cannot be switched on an existing LiveData.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
                    final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
                    final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
                    final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfTbSite = CursorUtil.getColumnIndexOrThrow(_cursor, "tb_site");
                    final int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "case_type");
                    final int _cursorIndexOfTreatmentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_category");
                    final int _cursorIndexOfRif = CursorUtil.getColumnIndexOrThrow(_cursor, "rif");
                    final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_type");
                    final int _cursorIndexOfIdentificationNo = CursorUtil.getColumnIndexOrThrow(_cursor, "identification_no");
                    final int _cursorIndexOfPpId = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_id");
                    final int _cursorIndexOfTreatmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_status");
                    final int _cursorIndexOfTreatmentStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_start_date");
                    final int _cursorIndexOfDotsRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_id");
                    final int _cursorIndexOfDotsRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "dots_reg_no");
                    final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
                    final int _cursorIndexOfTreatmentOutcome = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_outcome");
                    final int _cursorIndexOfOutcomeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outcome_date");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    // Every row here passed the synced test, so the loop below only rebuilds the
                    // objects.
                    final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Patient _item;
                        final Long _tmpPid;
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null;
                        } else {
                            _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        }
                        // Unboxing needs a non-NULL pid; as with the tb_site query, the WHERE
                        // clause here does not screen out NULL pids.
                        _item = new Patient(_tmpPid.longValue());
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final int _tmpAge;
                        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        _item.age = _tmpAge;
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _item.gender = _tmpGender;
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _item.phone = _tmpPhone;
                        final String _tmpAltPhone;
                        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                            _tmpAltPhone = null;
                        } else {
                            _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                        }
                        _item.altPhone = _tmpAltPhone;
                        final int _tmpDivision;
                        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
                        _item.division = _tmpDivision;
                        final int _tmpDistrict;
                        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
                        _item.district = _tmpDistrict;
                        final int _tmpThana;
                        _tmpThana = _cursor.getInt(_cursorIndexOfThana);
                        _item.thana = _tmpThana;
                        final String _tmpArea;
                        if (_cursor.isNull(_cursorIndexOfArea)) {
                            _tmpArea = null;
                        } else {
                            _tmpArea = _cursor.getString(_cursorIndexOfArea);
                        }
                        _item.area = _tmpArea;
                        final String _tmpTbSite;
                        if (_cursor.isNull(_cursorIndexOfTbSite)) {
                            _tmpTbSite = null;
                        } else {
                            _tmpTbSite = _cursor.getString(_cursorIndexOfTbSite);
                        }
                        _item.tbSite = _tmpTbSite;
                        final String _tmpCaseType;
                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _tmpCaseType = null;
                        } else {
                            _tmpCaseType = _cursor.getString(_cursorIndexOfCaseType);
                        }
                        _item.caseType = _tmpCaseType;
                        final String _tmpTreatmentCategory;
                        if (_cursor.isNull(_cursorIndexOfTreatmentCategory)) {
                            _tmpTreatmentCategory = null;
                        } else {
                            _tmpTreatmentCategory = _cursor.getString(_cursorIndexOfTreatmentCategory);
                        }
                        _item.treatmentCategory = _tmpTreatmentCategory;
                        final String _tmpRif;
                        if (_cursor.isNull(_cursorIndexOfRif)) {
                            _tmpRif = null;
                        } else {
                            _tmpRif = _cursor.getString(_cursorIndexOfRif);
                        }
                        _item.rif = _tmpRif;
                        final String _tmpIdentificationType;
                        if (_cursor.isNull(_cursorIndexOfIdentificationType)) {
                            _tmpIdentificationType = null;
                        } else {
                            _tmpIdentificationType = _cursor.getString(_cursorIndexOfIdentificationType);
                        }
                        _item.identificationType = _tmpIdentificationType;
                        final String _tmpIdentificationNo;
                        if (_cursor.isNull(_cursorIndexOfIdentificationNo)) {
                            _tmpIdentificationNo = null;
                        } else {
                            _tmpIdentificationNo = _cursor.getString(_cursorIndexOfIdentificationNo);
                        }
                        _item.identificationNo = _tmpIdentificationNo;
                        final String _tmpPpId;
                        if (_cursor.isNull(_cursorIndexOfPpId)) {
                            _tmpPpId = null;
                        } else {
                            _tmpPpId = _cursor.getString(_cursorIndexOfPpId);
                        }
                        _item.ppId = _tmpPpId;
                        final String _tmpTreatmentStatus;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStatus)) {
                            _tmpTreatmentStatus = null;
                        } else {
                            _tmpTreatmentStatus = _cursor.getString(_cursorIndexOfTreatmentStatus);
                        }
                        _item.treatmentStatus = _tmpTreatmentStatus;
                        final String _tmpTreatmentStartDate;
                        if (_cursor.isNull(_cursorIndexOfTreatmentStartDate)) {
                            _tmpTreatmentStartDate = null;
                        } else {
                            _tmpTreatmentStartDate = _cursor.getString(_cursorIndexOfTreatmentStartDate);
                        }
                        _item.treatmentStartDate = _tmpTreatmentStartDate;
                        final int _tmpDotsId;
                        _tmpDotsId = _cursor.getInt(_cursorIndexOfDotsRegId);
                        _item.dotsId = _tmpDotsId;
                        final String _tmpDotsRegNo;
                        if (_cursor.isNull(_cursorIndexOfDotsRegNo)) {
                            _tmpDotsRegNo = null;
                        } else {
                            _tmpDotsRegNo = _cursor.getString(_cursorIndexOfDotsRegNo);
                        }
                        _item.dotsRegNo = _tmpDotsRegNo;
                        final String _tmpFacility;
                        if (_cursor.isNull(_cursorIndexOfFacility)) {
                            _tmpFacility = null;
                        } else {
                            _tmpFacility = _cursor.getString(_cursorIndexOfFacility);
                        }
                        _item.facility = _tmpFacility;
                        final String _tmpTreatmentOutcome;
                        if (_cursor.isNull(_cursorIndexOfTreatmentOutcome)) {
                            _tmpTreatmentOutcome = null;
                        } else {
                            _tmpTreatmentOutcome = _cursor.getString(_cursorIndexOfTreatmentOutcome);
                        }
                        _item.treatmentOutcome = _tmpTreatmentOutcome;
                        final String _tmpOutcomeDate;
                        if (_cursor.isNull(_cursorIndexOfOutcomeDate)) {
                            _tmpOutcomeDate = null;
                        } else {
                            _tmpOutcomeDate = _cursor.getString(_cursorIndexOfOutcomeDate);
                        }
                        _item.outcomeDate = _tmpOutcomeDate;
                        final String _tmpCreatedBy;
                        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                        }
                        _item.createdBy = _tmpCreatedBy;
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // Same created_at decoding as the other readers; the filter ignores this
                        // column.
                        _item.createdAt = Converters.fromTimestamp(_tmpCreatedAt);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        // Each returned row's synced equals the argument, since the filter matched
                        // the stored integer and bind() writes only 0 or 1.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_1 != 0;
                        _item.synced = _tmpSynced;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a getter throws partway through
                    // the rows.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the callable is collected, so each live LiveData
            // from this method holds one pooled statement.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

}
