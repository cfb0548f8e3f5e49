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

import androidx.room.InvalidationTracker;

import f1.m_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked read in its getter sees a fully built
  // instance. A field stays null until its getter is first called.
  public volatile GeoDao2 _geoDao2;

  public volatile DotsDao _dotsDao;

  public volatile FacilityDao _facilityDao;

  public volatile GeoDao _geoDao;

  public volatile ThanaDao _assistantRefDao;

  public volatile UnionDao _patientDao;

  @Override
  public j1.b_2 d(f1.c_2 configuration) {
    final m_2 _openCallback = new m_2(configuration, new m_2.a_2(1) {
      @Override
      public void a(j1.a_2 _db) {
        // IF NOT EXISTS lets each statement run against a file that already holds some of these
        // tables without failing.
        _db.j("CREATE TABLE IF NOT EXISTS `Geo` (`division_id` INTEGER NOT NULL, `division` TEXT, `district_id` INTEGER NOT NULL, `district` TEXT, `thana_id` INTEGER NOT NULL, `thana` TEXT, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`division_id`, `district_id`, `thana_id`))");
        _db.j("CREATE TABLE IF NOT EXISTS `Facility` (`facility_id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`facility_id`))");
        _db.j("CREATE TABLE IF NOT EXISTS `Dots` (`dots_id` TEXT NOT NULL, `division_id` INTEGER NOT NULL, `district_id` INTEGER NOT NULL, `thana_id` INTEGER NOT NULL, `dots_name` TEXT, `address` TEXT, `latitude` TEXT, `longitude` TEXT, `updated_on` TEXT, PRIMARY KEY(`dots_id`))");
        _db.j("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `full_name` TEXT, `age` INTEGER NOT NULL, `gender` TEXT, `type` TEXT, `specialization` TEXT, `phone` TEXT, `password` TEXT, `division` INTEGER NOT NULL, `district` INTEGER NOT NULL, `upazilla` INTEGER NOT NULL, `facility` TEXT, `facility_1` TEXT, `facility_2` TEXT, `facility_3` TEXT, `facility_other` TEXT, `dots` INTEGER NOT NULL, `active` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // SQLite treats NULLs as distinct in a unique index. So any number of users may have no
        // phone, but a second row with the same non-null phone fails to insert.
        _db.j("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_phone` ON `User` (`phone`)");
        _db.j("CREATE TABLE IF NOT EXISTS `AssistantRef` (`pp_phone` TEXT NOT NULL, `user_id` TEXT, `pp_name` TEXT, PRIMARY KEY(`pp_phone`))");
        _db.j("CREATE TABLE IF NOT EXISTS `Patient` (`pid` INTEGER NOT NULL, `name` TEXT, `age` INTEGER NOT NULL, `gender` TEXT, `phone` TEXT, `alt_phone` TEXT, `division` INTEGER NOT NULL, `district` INTEGER NOT NULL, `thana` INTEGER NOT NULL, `area` TEXT, `tb_site` TEXT, `case_type` TEXT, `treatment_category` TEXT, `rif` TEXT, `identification_type` TEXT, `identification_no` TEXT, `pp_id` TEXT, `treatment_status` TEXT, `treatment_start_date` TEXT, `dots_id` INTEGER NOT NULL, `dots_reg_no` TEXT, `facility` TEXT, `treatment_outcome` TEXT, `outcome_date` TEXT, `created_by` TEXT, `created_at` INTEGER, `synced` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal here is the same as the first string passed with the callback below, so
        // change both together.
        _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47fb50d4290fe277fe1b22e5f8d710b9')");
      }

      // Tables are checked in a fixed order, and the method returns at the first mismatch, so
      // later tables go unchecked. The failure message holds the expected and found descriptions
      // of that one table.
      @Override
      public m_2.b_2 b(j1.a_2 _db) {
        // The map capacity equals the column count, 8 here. In each entry, true matches NOT NULL
        // in the create statement. The numbers 1, 2 and 3 follow the column order in the PRIMARY
        // KEY clause, and 0 marks a column outside the key.
        final HashMap<String, h1.d_2.a_2> _columnsGeo = new HashMap<String, h1.d_2.a_2>(8);
        _columnsGeo.put("division_id", new h1.d_2.a_2("division_id", "INTEGER", true, 1, null, 1));
        _columnsGeo.put("division", new h1.d_2.a_2("division", "TEXT", false, 0, null, 1));
        _columnsGeo.put("district_id", new h1.d_2.a_2("district_id", "INTEGER", true, 2, null, 1));
        _columnsGeo.put("district", new h1.d_2.a_2("district", "TEXT", false, 0, null, 1));
        _columnsGeo.put("thana_id", new h1.d_2.a_2("thana_id", "INTEGER", true, 3, null, 1));
        _columnsGeo.put("thana", new h1.d_2.a_2("thana", "TEXT", false, 0, null, 1));
        _columnsGeo.put("latitude", new h1.d_2.a_2("latitude", "TEXT", false, 0, null, 1));
        _columnsGeo.put("longitude", new h1.d_2.a_2("longitude", "TEXT", false, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysGeo = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesGeo = new HashSet<h1.d_2.d_3>(0);
        final h1.d_2 _infoGeo = new h1.d_2("Geo", _columnsGeo, _foreignKeysGeo, _indicesGeo);
        final h1.d_2 _existingGeo = h1.d_2.a(_db, "Geo");
        if (! _infoGeo.equals(_existingGeo)) {
          return new m_2.b_2(false, "Geo(com.taltara.icddrb.janao.models.Geo).\n"
                  + " Expected:\n" + _infoGeo + "\n"
                  + " Found:\n" + _existingGeo);
        }
        // There are 2 columns. facility_id is the key, and name is nullable TEXT.
        final HashMap<String, h1.d_2.a_2> _columnsFacility = new HashMap<String, h1.d_2.a_2>(2);
        _columnsFacility.put("facility_id", new h1.d_2.a_2("facility_id", "INTEGER", true, 1, null, 1));
        _columnsFacility.put("name", new h1.d_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysFacility = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesFacility = new HashSet<h1.d_2.d_3>(0);
        final h1.d_2 _infoFacility = new h1.d_2("Facility", _columnsFacility, _foreignKeysFacility, _indicesFacility);
        final h1.d_2 _existingFacility = h1.d_2.a(_db, "Facility");
        if (! _infoFacility.equals(_existingFacility)) {
          return new m_2.b_2(false, "Facility(com.taltara.icddrb.janao.models.Facility).\n"
                  + " Expected:\n" + _infoFacility + "\n"
                  + " Found:\n" + _existingFacility);
        }
        // There are 9 columns. dots_id is the single key column and is TEXT, while the three
        // location ids are non-key NOT NULL integers.
        final HashMap<String, h1.d_2.a_2> _columnsDots = new HashMap<String, h1.d_2.a_2>(9);
        _columnsDots.put("dots_id", new h1.d_2.a_2("dots_id", "TEXT", true, 1, null, 1));
        _columnsDots.put("division_id", new h1.d_2.a_2("division_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("district_id", new h1.d_2.a_2("district_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("thana_id", new h1.d_2.a_2("thana_id", "INTEGER", true, 0, null, 1));
        _columnsDots.put("dots_name", new h1.d_2.a_2("dots_name", "TEXT", false, 0, null, 1));
        _columnsDots.put("address", new h1.d_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsDots.put("latitude", new h1.d_2.a_2("latitude", "TEXT", false, 0, null, 1));
        _columnsDots.put("longitude", new h1.d_2.a_2("longitude", "TEXT", false, 0, null, 1));
        _columnsDots.put("updated_on", new h1.d_2.a_2("updated_on", "TEXT", false, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysDots = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesDots = new HashSet<h1.d_2.d_3>(0);
        final h1.d_2 _infoDots = new h1.d_2("Dots", _columnsDots, _foreignKeysDots, _indicesDots);
        final h1.d_2 _existingDots = h1.d_2.a(_db, "Dots");
        if (! _infoDots.equals(_existingDots)) {
          return new m_2.b_2(false, "Dots(com.taltara.icddrb.janao.models.Dots).\n"
                  + " Expected:\n" + _infoDots + "\n"
                  + " Found:\n" + _existingDots);
        }
        // There are 19 columns. uid is the only key column, and the other INTEGER columns are all
        // NOT NULL, so each carries true and 0.
        final HashMap<String, h1.d_2.a_2> _columnsUser = new HashMap<String, h1.d_2.a_2>(19);
        _columnsUser.put("uid", new h1.d_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsUser.put("full_name", new h1.d_2.a_2("full_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("age", new h1.d_2.a_2("age", "INTEGER", true, 0, null, 1));
        _columnsUser.put("gender", new h1.d_2.a_2("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("type", new h1.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsUser.put("specialization", new h1.d_2.a_2("specialization", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone", new h1.d_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("password", new h1.d_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("division", new h1.d_2.a_2("division", "INTEGER", true, 0, null, 1));
        _columnsUser.put("district", new h1.d_2.a_2("district", "INTEGER", true, 0, null, 1));
        _columnsUser.put("upazilla", new h1.d_2.a_2("upazilla", "INTEGER", true, 0, null, 1));
        _columnsUser.put("facility", new h1.d_2.a_2("facility", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_1", new h1.d_2.a_2("facility_1", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_2", new h1.d_2.a_2("facility_2", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_3", new h1.d_2.a_2("facility_3", "TEXT", false, 0, null, 1));
        _columnsUser.put("facility_other", new h1.d_2.a_2("facility_other", "TEXT", false, 0, null, 1));
        _columnsUser.put("dots", new h1.d_2.a_2("dots", "INTEGER", true, 0, null, 1));
        _columnsUser.put("active", new h1.d_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsUser.put("synced", new h1.d_2.a_2("synced", "INTEGER", true, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysUser = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesUser = new HashSet<h1.d_2.d_3>(1);
        // This entry mirrors the unique index created above: the same name, the single column
        // phone, ascending, unique.
        _indicesUser.add(new h1.d_2.d_3("index_User_phone", true, Arrays.asList("phone"), Arrays.asList("ASC")));
        final h1.d_2 _infoUser = new h1.d_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final h1.d_2 _existingUser = h1.d_2.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new m_2.b_2(false, "User(com.taltara.icddrb.janao.models.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // There are 3 columns. pp_phone is both the key and the only NOT NULL column.
        final HashMap<String, h1.d_2.a_2> _columnsAssistantRef = new HashMap<String, h1.d_2.a_2>(3);
        _columnsAssistantRef.put("pp_phone", new h1.d_2.a_2("pp_phone", "TEXT", true, 1, null, 1));
        _columnsAssistantRef.put("user_id", new h1.d_2.a_2("user_id", "TEXT", false, 0, null, 1));
        _columnsAssistantRef.put("pp_name", new h1.d_2.a_2("pp_name", "TEXT", false, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysAssistantRef = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesAssistantRef = new HashSet<h1.d_2.d_3>(0);
        final h1.d_2 _infoAssistantRef = new h1.d_2("AssistantRef", _columnsAssistantRef, _foreignKeysAssistantRef, _indicesAssistantRef);
        final h1.d_2 _existingAssistantRef = h1.d_2.a(_db, "AssistantRef");
        if (! _infoAssistantRef.equals(_existingAssistantRef)) {
          return new m_2.b_2(false, "AssistantRef(com.taltara.icddrb.janao.models.AssistantRef).\n"
                  + " Expected:\n" + _infoAssistantRef + "\n"
                  + " Found:\n" + _existingAssistantRef);
        }
        // There are 27 columns. created_at is the only nullable INTEGER column in this table, so
        // its flag is false, unlike pid, age, division, district, thana, dots_id and synced.
        final HashMap<String, h1.d_2.a_2> _columnsPatient = new HashMap<String, h1.d_2.a_2>(27);
        _columnsPatient.put("pid", new h1.d_2.a_2("pid", "INTEGER", true, 1, null, 1));
        _columnsPatient.put("name", new h1.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPatient.put("age", new h1.d_2.a_2("age", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("gender", new h1.d_2.a_2("gender", "TEXT", false, 0, null, 1));
        _columnsPatient.put("phone", new h1.d_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsPatient.put("alt_phone", new h1.d_2.a_2("alt_phone", "TEXT", false, 0, null, 1));
        _columnsPatient.put("division", new h1.d_2.a_2("division", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("district", new h1.d_2.a_2("district", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("thana", new h1.d_2.a_2("thana", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("area", new h1.d_2.a_2("area", "TEXT", false, 0, null, 1));
        _columnsPatient.put("tb_site", new h1.d_2.a_2("tb_site", "TEXT", false, 0, null, 1));
        _columnsPatient.put("case_type", new h1.d_2.a_2("case_type", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_category", new h1.d_2.a_2("treatment_category", "TEXT", false, 0, null, 1));
        _columnsPatient.put("rif", new h1.d_2.a_2("rif", "TEXT", false, 0, null, 1));
        _columnsPatient.put("identification_type", new h1.d_2.a_2("identification_type", "TEXT", false, 0, null, 1));
        _columnsPatient.put("identification_no", new h1.d_2.a_2("identification_no", "TEXT", false, 0, null, 1));
        _columnsPatient.put("pp_id", new h1.d_2.a_2("pp_id", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_status", new h1.d_2.a_2("treatment_status", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_start_date", new h1.d_2.a_2("treatment_start_date", "TEXT", false, 0, null, 1));
        _columnsPatient.put("dots_id", new h1.d_2.a_2("dots_id", "INTEGER", true, 0, null, 1));
        _columnsPatient.put("dots_reg_no", new h1.d_2.a_2("dots_reg_no", "TEXT", false, 0, null, 1));
        _columnsPatient.put("facility", new h1.d_2.a_2("facility", "TEXT", false, 0, null, 1));
        _columnsPatient.put("treatment_outcome", new h1.d_2.a_2("treatment_outcome", "TEXT", false, 0, null, 1));
        _columnsPatient.put("outcome_date", new h1.d_2.a_2("outcome_date", "TEXT", false, 0, null, 1));
        _columnsPatient.put("created_by", new h1.d_2.a_2("created_by", "TEXT", false, 0, null, 1));
        _columnsPatient.put("created_at", new h1.d_2.a_2("created_at", "INTEGER", false, 0, null, 1));
        _columnsPatient.put("synced", new h1.d_2.a_2("synced", "INTEGER", true, 0, null, 1));
        final HashSet<h1.d_2.b_2> _foreignKeysPatient = new HashSet<h1.d_2.b_2>(0);
        final HashSet<h1.d_2.d_3> _indicesPatient = new HashSet<h1.d_2.d_3>(0);
        final h1.d_2 _infoPatient = new h1.d_2("Patient", _columnsPatient, _foreignKeysPatient, _indicesPatient);
        final h1.d_2 _existingPatient = h1.d_2.a(_db, "Patient");
        if (! _infoPatient.equals(_existingPatient)) {
          return new m_2.b_2(false, "Patient(com.taltara.icddrb.janao.models.Patient).\n"
                  + " Expected:\n" + _infoPatient + "\n"
                  + " Found:\n" + _existingPatient);
        }
        // This is reached only when all six tables matched their descriptions.
        return new m_2.b_2(true, null);
      }
    }, "47fb50d4290fe277fe1b22e5f8d710b9", "366f7a96650b04d132c70e6f3686a4f7");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked here. A null name passes through unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured helper factory is expected to be the framework one; any other type fails here.
    final k1.c_2 _factory = (k1.c_2) configuration.a;
    return new k1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public InvalidationTracker c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the same six tables the create callback makes. A table left out here is not handed
    // to the tracker. Both maps are empty because no views or shadow tables are declared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Geo","Facility","Dots","User","AssistantRef","Patient");
  }

  @Override
  public List<g1.b_2> e(
      Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecsMap) {
    // This is a fixed-size empty list. No migrations are supplied, and callers cannot add to it.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends g1.a_2>> f() {
    // A new, empty, mutable set is built on every call, so callers never share it.
    final HashSet<Class<? extends g1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends g1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    // Every DAO type maps to an empty list, so no converter is registered for any of them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThanaDao.class, Collections.emptyList());
    _typeConvertersMap.put(FacilityDao.class, Collections.emptyList());
    _typeConvertersMap.put(DotsDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoDao2.class, Collections.emptyList());
    _typeConvertersMap.put(UnionDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // This is double-checked locking. Once the DAO is built, the fast path skips the lock. The
  // second null check inside the lock stops two racing threads from each creating an instance. All
  // getters lock on this database object, so first calls to different getters wait on each other.
  @Override
  public GeoDao2 getGeoDao() {
    if (_geoDao2 != null) {
      return _geoDao2;
    } else {
      synchronized(this) {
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
          _patientDao = new UserDaoImpl(this);
        }
        return _patientDao;
      }
    }
  }
}
