/*
 * Provides the concrete database behind AppDatabase. It builds the open helper that creates, drops
 * and checks six tables, connects change tracking to those tables, and builds each DAO lazily on
 * first request. When the file opens, RoomOpenHelper uses the delegate here in several ways: it
 * creates the schema on first run, drops it when an upgrade falls back to destructive migration,
 * and checks the stored schema hash and table layouts. onOpen then gives the connection to the
 * base class and starts invalidation tracking. The six table names are listed in TABLES and again
 * in createInvalidationTracker, and the two lists must agree.
 */
package com.taltara.icddrb.janao.database;

import android.content.Context;

import dao.DotsDao;
import dao.DotsDaoImpl;
import app.location.dao.FacilityDao;
import app.location.dao.FacilityDaoImpl;
import app.location.dao.GeoDao;
import dao.GeoDao2;
import dao.GeoDao2Impl;
import app.location.dao.GeoDaoImpl;
import app.location.dao.PatientDaoImpl;
import app.location.dao.ThanaDao;
import app.location.dao.UnionDao;
import app.location.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // dropAllTables and clearAllTables both loop over this array. No table declares a foreign key,
  // so the order here does not affect whether their statements succeed. To add a table, update
  // this array, createAllTables, onValidateSchema and the name list in createInvalidationTracker
  // together.
  public static final String[] TABLES = {"Geo", "Facility", "Dots", "User", "AssistantRef", "Patient"};

  // Every DAO field is volatile. A reference written inside a getter's synchronized block is then
  // seen fully constructed by threads that read it on the unlocked fast path.
  public volatile GeoDao2 _geoDao2;

  public volatile DotsDao _dotsDao;

  public volatile FacilityDao _facilityDao;

  public volatile GeoDao _geoDao;

  public volatile ThanaDao _assistantRefDao;

  public volatile UnionDao _patientDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The two hash strings passed after the delegate are checked against the
    // identity_hash row in room_master_table when the file opens, and a mismatch makes the open
    // fail rather than run against a different layout.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Geo's primary key is composite, so a division_id may repeat as long as the whole
        // (division_id, district_id, thana_id) triple differs. Every statement uses IF NOT EXISTS,
        // so rerunning it against tables that already exist is harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Geo` (`division_id` INTEGER NOT NULL, `division` TEXT, `district_id` INTEGER NOT NULL, `district` TEXT, `thana_id` INTEGER NOT NULL, `thana` TEXT, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`division_id`, `district_id`, `thana_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Facility` (`facility_id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`facility_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dots` (`dots_id` TEXT NOT NULL, `division_id` INTEGER NOT NULL, `district_id` INTEGER NOT NULL, `thana_id` INTEGER NOT NULL, `dots_name` TEXT, `address` TEXT, `latitude` TEXT, `longitude` TEXT, `updated_on` TEXT, PRIMARY KEY(`dots_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `full_name` TEXT, `age` INTEGER NOT NULL, `gender` TEXT, `type` TEXT, `specialization` TEXT, `phone` TEXT, `password` TEXT, `division` INTEGER NOT NULL, `district` INTEGER NOT NULL, `upazilla` INTEGER NOT NULL, `facility` TEXT, `facility_1` TEXT, `facility_2` TEXT, `facility_3` TEXT, `facility_other` TEXT, `dots` INTEGER NOT NULL, `active` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // A second User row with the same non-null phone fails to insert, while SQLite still
        // allows several rows whose phone is NULL. onValidateSchema expects exactly this index
        // name, uniqueness, column and ascending order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_phone` ON `User` (`phone`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AssistantRef` (`pp_phone` TEXT NOT NULL, `user_id` TEXT, `pp_name` TEXT, PRIMARY KEY(`pp_phone`))");
        // created_at is the only INTEGER column in Patient that accepts NULL, and onValidateSchema
        // mirrors this by giving only that INTEGER column a false not-null flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Patient` (`pid` INTEGER NOT NULL, `name` TEXT, `age` INTEGER NOT NULL, `gender` TEXT, `phone` TEXT, `alt_phone` TEXT, `division` INTEGER NOT NULL, `district` INTEGER NOT NULL, `thana` INTEGER NOT NULL, `area` TEXT, `tb_site` TEXT, `case_type` TEXT, `treatment_category` TEXT, `rif` TEXT, `identification_type` TEXT, `identification_no` TEXT, `pp_id` TEXT, `treatment_status` TEXT, `treatment_start_date` TEXT, `dots_id` INTEGER NOT NULL, `dots_reg_no` TEXT, `facility` TEXT, `treatment_outcome` TEXT, `outcome_date` TEXT, `created_by` TEXT, `created_at` INTEGER, `synced` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps a single row under a fixed id. INSERT OR REPLACE overwrites that
        // row instead of adding another, and the hash stored in it must equal the hash given to
        // RoomOpenHelper or later opens fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47fb50d4290fe277fe1b22e5f8d710b9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping a table in SQLite also removes its indexes, including index_User_phone, so no
        // separate DROP INDEX is needed. IF EXISTS keeps one missing table from stopping the loop.
        // room_master_table is not in TABLES and survives.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      // RoomOpenHelper calls this after createAllTables has built every table. No seed rows or
      // extra setup are added here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the freshly opened connection in the base-class field so that later base-class
        // work uses it.
        mDatabase = _db;
        // Sets up change tracking on this connection, so observers registered with the tracker
        // from createInvalidationTracker can be told when the six tables change.
        internalInitInvalidationTracker(_db);
      }

      // For each table, builds the expected layout in memory, reads the actual layout from the
      // file, and at the first table that differs returns a failed result carrying both
      // descriptions. Tables are checked in the same order as TABLES, and success is returned only
      // when all six match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 8 for Geo. The later maps follow the same
        // rule: 2, 9, 19, 3 and 27.
        final HashMap<String, TableInfo.Column> _columnsGeo = new HashMap<String, TableInfo.Column>(8);
        // Column arguments begin with name, declared type, not-null flag, position in the primary
        // key and default value. Positions 1, 2 and 3 on division_id, district_id and thana_id
        // match the PRIMARY KEY order in createAllTables, and 0 marks a column outside the key.
        _columnsGeo.put("division_id", new TableInfo.Column("division_id", "INTEGER", true, 1, null, 1));
        _columnsGeo.put("division", new TableInfo.Column("division", "TEXT", false, 0, null, 1));
        _columnsGeo.put("district_id", new TableInfo.Column("district_id", "INTEGER", true, 2, null, 1));
        _columnsGeo.put("district", new TableInfo.Column("district", "TEXT", false, 0, null, 1));
        _columnsGeo.put("thana_id", new TableInfo.Column("thana_id", "INTEGER", true, 3, null, 1));
        _columnsGeo.put("thana", new TableInfo.Column("thana", "TEXT", false, 0, null, 1));
        _columnsGeo.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsGeo.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        // Empty foreign-key and index sets record that Geo declares neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeo = new TableInfo("Geo", _columnsGeo, _foreignKeysGeo, _indicesGeo);
        // TableInfo.read builds the same kind of description from what the opened file actually
        // contains, so it can be compared with the expected one through equals.
        final TableInfo _existingGeo = TableInfo.read(_db, "Geo");
        // On mismatch the message names the table and its model class and prints both layouts.
        // Validation stops here and later tables are not checked.
        if (! _infoGeo.equals(_existingGeo)) {
          return new RoomOpenHelper.ValidationResult(false, "Geo(com.taltara.icddrb.janao.models.Geo).\n"
                  + " Expected:\n" + _infoGeo + "\n"
                  + " Found:\n" + _existingGeo);
        }
        final HashMap<String, TableInfo.Column> _columnsFacility = new HashMap<String, TableInfo.Column>(2);
        _columnsFacility.put("facility_id", new TableInfo.Column("facility_id", "INTEGER", true, 1, null, 1));
        _columnsFacility.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacility = new TableInfo("Facility", _columnsFacility, _foreignKeysFacility, _indicesFacility);
        final TableInfo _existingFacility = TableInfo.read(_db, "Facility");
        if (! _infoFacility.equals(_existingFacility)) {
          return new RoomOpenHelper.ValidationResult(false, "Facility(com.taltara.icddrb.janao.models.Facility).\n"
                  + " Expected:\n" + _infoFacility + "\n"
                  + " Found:\n" + _existingFacility);
        }
        final HashMap<String, TableInfo.Column> _columnsDots = new HashMap<String, TableInfo.Column>(9);
        // Dots is keyed by the TEXT column dots_id alone. The three location ids are NOT NULL but
        // carry position 0 because they are outside the key.
        _columnsDots.put("dots_id", new TableInfo.Column("dots_id", "TEXT", true, 1, null, 1));
        _columnsDots.put("division_id", new TableInfo.Column("division_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("district_id", new TableInfo.Column("district_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("thana_id", new TableInfo.Column("thana_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("dots_name", new TableInfo.Column("dots_name", "TEXT", false, 0, null, 1));
        _columnsDots.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsDots.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsDots.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsDots.put("updated_on", new TableInfo.Column("updated_on", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDots = new TableInfo("Dots", _columnsDots, _foreignKeysDots, _indicesDots);
        final TableInfo _existingDots = TableInfo.read(_db, "Dots");
        if (! _infoDots.equals(_existingDots)) {
          return new RoomOpenHelper.ValidationResult(false, "Dots(com.taltara.icddrb.janao.models.Dots).\n"
                  + " Expected:\n" + _infoDots + "\n"
                  + " Found:\n" + _existingDots);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(19);
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsUser.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsUser.put("specialization", new TableInfo.Column("specialization", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("division", new TableInfo.Column("division", "INTEGER", true, 0, null, 1));
        _columnsUser.put("district", new TableInfo.Column("district", "INTEGER", true, 0, null, 1));
        _columnsUser.put("upazilla", new TableInfo.Column("upazilla", "INTEGER", true, 0, null, 1));
        _columnsUser.put("facility", new TableInfo.Column("facility", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_1", new TableInfo.Column("facility_1", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_2", new TableInfo.Column("facility_2", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_3", new TableInfo.Column("facility_3", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_other", new TableInfo.Column("facility_other", "TEXT", false, 0, null, 1));
        _columnsUser.put("dots", new TableInfo.Column("dots", "INTEGER", true, 0, null, 1));
        _columnsUser.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsUser.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        // This entry must match the CREATE UNIQUE INDEX statement in name, uniqueness, column and
        // ASC order, or validation of User fails even when every column matches.
        _indicesUser.add(new TableInfo.Index("index_User_phone", true, Arrays.asList("phone"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.taltara.icddrb.janao.models.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsAssistantRef = new HashMap<String, TableInfo.Column>(3);
        _columnsAssistantRef.put("pp_phone", new TableInfo.Column("pp_phone", "TEXT", true, 1, null, 1));
        _columnsAssistantRef.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsAssistantRef.put("pp_name", new TableInfo.Column("pp_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssistantRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssistantRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssistantRef = new TableInfo("AssistantRef", _columnsAssistantRef, _foreignKeysAssistantRef, _indicesAssistantRef);
        final TableInfo _existingAssistantRef = TableInfo.read(_db, "AssistantRef");
        if (! _infoAssistantRef.equals(_existingAssistantRef)) {
          return new RoomOpenHelper.ValidationResult(false, "AssistantRef(com.taltara.icddrb.janao.models.AssistantRef).\n"
                  + " Expected:\n" + _infoAssistantRef + "\n"
                  + " Found:\n" + _existingAssistantRef);
        }
        final HashMap<String, TableInfo.Column> _columnsPatient = new HashMap<String, TableInfo.Column>(27);
        _columnsPatient.put("pid", new TableInfo.Column("pid", "INTEGER", true, 1, null, 1));
        _columnsPatient.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPatient.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsPatient.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsPatient.put("alt_phone", new TableInfo.Column("alt_phone", "TEXT", false, 0, null, 1));
        _columnsPatient.put("division", new TableInfo.Column("division", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("district", new TableInfo.Column("district", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("thana", new TableInfo.Column("thana", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
        _columnsPatient.put("tb_site", new TableInfo.Column("tb_site", "TEXT", false, 0, null, 1));
        _columnsPatient.put("case_type", new TableInfo.Column("case_type", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_category", new TableInfo.Column("treatment_category", "TEXT", false, 0, null, 1));
        _columnsPatient.put("rif", new TableInfo.Column("rif", "TEXT", false, 0, null, 1));
        _columnsPatient.put("identification_type", new TableInfo.Column("identification_type", "TEXT", false, 0, null, 1));
        _columnsPatient.put("identification_no", new TableInfo.Column("identification_no", "TEXT", false, 0, null, 1));
        _columnsPatient.put("pp_id", new TableInfo.Column("pp_id", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_status", new TableInfo.Column("treatment_status", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_start_date", new TableInfo.Column("treatment_start_date", "TEXT", false, 0, null, 1));
        _columnsPatient.put("dots_id", new TableInfo.Column("dots_id", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("dots_reg_no", new TableInfo.Column("dots_reg_no", "TEXT", false, 0, null, 1));
        _columnsPatient.put("facility", new TableInfo.Column("facility", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_outcome", new TableInfo.Column("treatment_outcome", "TEXT", false, 0, null, 1));
        _columnsPatient.put("outcome_date", new TableInfo.Column("outcome_date", "TEXT", false, 0, null, 1));
        _columnsPatient.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, 1));
        // A false not-null flag here pairs with the nullable created_at column in the CREATE TABLE
        // statement. Changing only one of the two makes the Patient comparison fail.
        _columnsPatient.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsPatient.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatient = new TableInfo("Patient", _columnsPatient, _foreignKeysPatient, _indicesPatient);
        final TableInfo _existingPatient = TableInfo.read(_db, "Patient");
        if (! _infoPatient.equals(_existingPatient)) {
          return new RoomOpenHelper.ValidationResult(false, "Patient(com.taltara.icddrb.janao.models.Patient).\n"
                  + " Expected:\n" + _infoPatient + "\n"
                  + " Found:\n" + _existingPatient);
        }
        // Reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "47fb50d4290fe277fe1b22e5f8d710b9", "366f7a96650b04d132c70e6f3686a4f7");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before any helper is built, because the helper needs it to locate
    // the database file.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured helper factory builds the helper, the framework one unless the builder set another.
    final SupportSQLiteOpenHelper.Factory _factory = configuration.sqliteOpenHelperFactory;
    // A null name from the configuration is passed through, which SupportSQLiteOpenHelper treats
    // as an in-memory database. The callback is the RoomOpenHelper built above, so create, upgrade
    // and open events all reach the delegate.
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  // Empties every table listed in TABLES but keeps the tables, their indexes and the stored
  // identity hash.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed, because the
    // deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in one transaction. If any DELETE throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every table's deletion, so rows are removed from all
    // tables or from none.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Running endTransaction in finally ends the transaction on both success and failure, so it
      // is never left open.
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views whose changes
    // would have to be traced back to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match TABLES and the CREATE TABLE statements. A table left out here can
    // change without its observers being notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Geo","Facility","Dots","User","AssistantRef","Patient");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The empty list, together with the empty spec set below, means no automatic migrations run
    // and no AutoMigrationSpec is taken from the map argument.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the six DAO interfaces, keyed by interface rather than implementation class, to
    // an empty list, meaning none of them requires a type converter to be registered.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThanaDao.class, Collections.emptyList());
    _typeConvertersMap.put(FacilityDao.class, Collections.emptyList());
    _typeConvertersMap.put(DotsDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoDao2.class, Collections.emptyList());
    _typeConvertersMap.put(UnionDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public GeoDao2 getGeoDao() {
    // Double-checked locking: after the first call, the unlocked read returns the cached DAO, so
    // only the earliest callers ever take the lock.
    if (_geoDao2 != null) {
      return _geoDao2;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked check and entering synchronized. This keeps one DAO instance per database
        // object.
        if(_geoDao2 == null) {
          _geoDao2 = new GeoDao2Impl(this);
        }
        return _geoDao2;
      }
    }
  }

  @Override
  public DotsDao getDotsDao() {
    if (_dotsDao != null) {
      return _dotsDao;
    } else {
      // Every DAO getter locks the same monitor, this database object. Building two different DAOs
      // at the same moment therefore waits briefly, but only on first use.
      synchronized(this) {
        if(_dotsDao == null) {
          _dotsDao = new DotsDaoImpl(this);
        }
        return _dotsDao;
      }
    }
  }

  @Override
  public FacilityDao getFacilityDao() {
    if (_facilityDao != null) {
      return _facilityDao;
    } else {
      // Same pattern as the other getters: build once under the lock and reuse through the
      // volatile field afterwards.
      synchronized(this) {
        if(_facilityDao == null) {
          _facilityDao = new FacilityDaoImpl(this);
        }
        return _facilityDao;
      }
    }
  }

  @Override
  public GeoDao getUserDao() {
    // The cache field is _geoDao while the getter is getUserDao, so a change to this getter must
    // touch this field and not _geoDao2.
    if (_geoDao != null) {
      return _geoDao;
    } else {
      synchronized(this) {
        if(_geoDao == null) {
          _geoDao = new GeoDaoImpl(this);
        }
        return _geoDao;
      }
    }
  }

  @Override
  public ThanaDao getAssistantRefDao() {
    if (_assistantRefDao != null) {
      return _assistantRefDao;
    } else {
      synchronized(this) {
        if(_assistantRefDao == null) {
          // Same lazy pattern. The object built here is a PatientDaoImpl, and it is returned
          // through the ThanaDao type the getter declares.
          _assistantRefDao = new PatientDaoImpl(this);
        }
        return _assistantRefDao;
      }
    }
  }

  @Override
  public UnionDao getPatientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        if(_patientDao == null) {
          // Same lazy pattern. The object built here is a UserDaoImpl, and it is returned through
          // the UnionDao type the getter declares.
          _patientDao = new UserDaoImpl(this);
        }
        return _patientDao;
      }
    }
  }
}
