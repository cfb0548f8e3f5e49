/*
 * Room queries over Facility, each returned as LiveData; getFacility and getAll forward to
 * findFacility and getFacilitySpinnerItems, and writes come from BaseDao.
 */
package app.location.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import app.location.entity.Facility;
import app.sync.SpinnerItem;

import java.util.List;

@Dao
public interface FacilityDao extends BaseDao<Facility> {

    @Query("SELECT MAX(facility_id) FROM Facility")
    LiveData<Integer> getMaxFacilityId();

    @Query("SELECT * FROM Facility WHERE facility_id=:facilityId")
    LiveData<Facility> findFacility(String facilityId);

    /**
     * GROUP BY name gives one row per distinct name; the spin_id of a repeated name comes from one
     * of its rows.
     */
    @Query("SELECT facility_id as spin_id, name as spin_value FROM Facility GROUP BY name")
    LiveData<List<SpinnerItem>> getFacilitySpinnerItems();

    default LiveData<Facility> getFacility(String facilityId) {
        return findFacility(facilityId);
    }

    default LiveData<List<SpinnerItem>> getAll() {
        return getFacilitySpinnerItems();
    }
}
