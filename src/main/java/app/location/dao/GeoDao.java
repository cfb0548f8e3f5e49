/*
 * Declares the Geo queries that fill division, district and thana pickers, each narrowed by the
 * ids chosen above it, and look up one location row; every result is LiveData that Room refreshes
 * when Geo changes.
 */
package app.location.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import app.model.Geo;
import app.sync.SpinnerItem;

import java.util.List;

@Dao
public interface GeoDao extends BaseDao<Geo> {

    /**
     * GROUP BY thana_id collapses repeated rows to one item per thana; ORDER BY sorts by the
     * displayed name, not the id.
     */
    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Geo WHERE division_id=:divisionId AND district_id=:districtId GROUP BY thana_id ORDER BY thana")
    LiveData<List<SpinnerItem>> getThanaSpinnerItems(int divisionId, int districtId);

    @Query("SELECT * FROM Geo")
    LiveData<List<Geo>> getAllGeo();

    @Query("SELECT division_id as spin_id, division as spin_value FROM Geo GROUP BY division_id ORDER BY division")
    LiveData<List<SpinnerItem>> getDivisionSpinnerItems();

    @Query("SELECT district_id as spin_id, district as spin_value FROM Geo WHERE division_id=:divisionId GROUP BY district_id ORDER BY district")
    LiveData<List<SpinnerItem>> getDistrictSpinnerItems(int divisionId);

    @Query("SELECT * FROM Geo WHERE division_id=:divisionId AND district_id=:districtId AND thana_id=:thanaId GROUP BY thana_id")
    LiveData<Geo> findGeo(int divisionId, int districtId, int thanaId);

}
