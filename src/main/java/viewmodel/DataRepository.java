/*
 * Opens the single shared Room database on first use and keeps its DAOs as fields. It wraps the
 * geo DAO's spinner and lookup queries as LiveData for the location pickers. Each view model
 * builds its own repository, but all of them share the one database instance.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.taltara.icddrb.janao.database.AppDatabase;

import app.location.dao.FacilityDao;
import app.location.dao.GeoDao;
import app.location.dao.ThanaDao;
import app.location.dao.UnionDao;
import app.model.Geo;
import app.sync.SpinnerItem;
import dao.DotsDao;
import dao.GeoDao2;

import java.util.List;

/**
 * The app's repository: the DAOs of the one Room database, and the location lookups that the
 * spinners and screens use.
 */
public class DataRepository extends AndroidViewModel {
    public final GeoDao geoDao;
    public final DotsDao dao;
    public final FacilityDao facilityDao;
    public final ThanaDao patientDao;
    public final UnionDao userDao;
    public final GeoDao2 assistantRefDao;

    public DataRepository(Application application) {
        super(application);
        // Locking on the class makes concurrent first constructions build the database only once;
        // every later construction reuses AppDatabase.instance.
        synchronized (AppDatabase.class) {
            if (AppDatabase.instance == null) {
                AppDatabase.instance = Room.databaseBuilder(application, AppDatabase.class, "janao_database").build();
            }
        }
        AppDatabase database = AppDatabase.instance;
        geoDao = database.getUserDao();
        dao = database.getDotsDao();
        facilityDao = database.getFacilityDao();
        patientDao = database.getAssistantRefDao();
        userDao = database.getPatientDao();
        assistantRefDao = database.getGeoDao();
    }

    public LiveData<List<SpinnerItem>> getDivisions() {
        return geoDao.getDivisionSpinnerItems();
    }

    /**
     * Districts are filtered by division only, while the upazilla list below needs both the
     * division and district ids.
     */
    public LiveData<List<SpinnerItem>> getDistricts(int divisionId) {
        return geoDao.getDistrictSpinnerItems(divisionId);
    }

    public LiveData<List<SpinnerItem>> getUpazillas(int divisionId, int districtId) {
        return geoDao.getThanaSpinnerItems(divisionId, districtId);
    }

    /**
     * Runs the same query as getUpazillas, so the two names always give the same result.
     */
    public LiveData<List<SpinnerItem>> getThanas(int divisionId, int districtId) {
        return getUpazillas(divisionId, districtId);
    }

    /**
     * Finds the Geo row for one division, district and thana triple, for example to turn stored
     * ids back into names.
     */
    public LiveData<Geo> getGeo(int divisionId, int districtId, int thanaId) {
        return geoDao.findGeo(divisionId, districtId, thanaId);
    }
}
