/*
 * Declares the database type as six abstract getters that each return a data-access object, plus
 * two static fields: a shared executor with four fixed threads for database work, and an instance
 * field that stays null until other code assigns it.
 */
package com.taltara.icddrb.janao.database;

import dao.DotsDao;
import app.location.dao.FacilityDao;
import app.location.dao.GeoDao;
import dao.GeoDao2;
import app.location.dao.ThanaDao;
import app.location.dao.UnionDao;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {

    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);
    public static AppDatabase instance = null;

    public abstract GeoDao2 getGeoDao();
    public abstract DotsDao getDotsDao();
    public abstract FacilityDao getFacilityDao();
    public abstract ThanaDao getAssistantRefDao();
    public abstract UnionDao getPatientDao();
    public abstract GeoDao getUserDao();

}
