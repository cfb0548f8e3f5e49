/*
 * Declares Thana picker queries that filter by district, by division, by both, by an active flag
 * with a union id, or by an exact thana name, typed as Patient lists. Default methods expose these
 * queries under other names and forward their arguments unchanged.
 */
package app.location.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import models.Patient;

import java.util.List;

@Dao
public interface ThanaDao extends BaseDao<Patient> {

    /**
     * Each query groups by thana_id, giving one row per thana, and all but the name lookup sort by
     * thana name.
     */
    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Thana WHERE district_id=:districtId GROUP BY thana_id ORDER BY thana")
    LiveData<List<Patient>> getThanasByDistrict(String districtId);

    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Thana WHERE division_id=:divisionId GROUP BY thana_id ORDER BY thana")
    LiveData<List<Patient>> getThanasByDivision(String divisionId);

    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Thana WHERE division_id=:divisionId AND district_id=:districtId GROUP BY thana_id ORDER BY thana")
    LiveData<List<Patient>> getThanasByDivisionAndDistrict(String divisionId, String districtId);

    /**
     * Both conditions must hold: flag is bound to active and unionId to union_id.
     */
    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Thana WHERE active=:flag AND union_id = :unionId GROUP BY thana_id ORDER BY thana")
    LiveData<List<Patient>> getThanasByFlag(boolean flag, String unionId);

    @Query("SELECT thana_id as spin_id, thana as spin_value FROM Thana WHERE thana = :thana GROUP BY thana_id")
    LiveData<List<Patient>> getThanasByName(String thana);

    // The names the screens call, each on the query above whose SQL does what the caller means.
    default LiveData<List<Patient>> getTotal(String username) {
        // The argument is bound as the division id.
        return getThanasByDivision(username);
    }

    default LiveData<List<Patient>> getToday(String username) {
        // The argument is bound as the district id.
        return getThanasByDistrict(username);
    }

    default LiveData<List<Patient>> getLast7Days(String username) {
        return getThanasByName(username);
    }

    default LiveData<List<Patient>> getByTbType(String tbSite, String username) {
        // tbSite becomes the division id and username the district id.
        return getThanasByDivisionAndDistrict(tbSite, username);
    }

    default LiveData<List<Patient>> getPatients(boolean synced, String username) {
        // synced is bound to active and username to union_id; getPatientsBySentStatus below runs
        // the same query with the same arguments.
        return getThanasByFlag(synced, username);
    }

    default LiveData<List<Patient>> getPatientsBySentStatus(boolean synced, String username) {
        return getThanasByFlag(synced, username);
    }
}
