/*
 * Room queries over Dots, each as LiveData refreshed when the table changes; insert and update
 * come from BaseDao, whose update goes through the replacing insert.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import app.location.dao.BaseDao;
import app.model.Dots;
import app.sync.SpinnerItem;

import java.util.List;

@Dao
public interface DotsDao extends BaseDao<Dots> {

    @Query("SELECT * FROM Dots")
    LiveData<List<Dots>> getAllDots();

    /**
     * Rows must match all three location ids and come sorted by name.
     */
    @Query("SELECT dots_id as spin_id, dots_name as spin_value FROM Dots WHERE division_id=:divisionId AND district_id=:districtId AND thana_id=:thanaId ORDER BY dots_name")
    LiveData<List<SpinnerItem>> getDots(int divisionId, int districtId, int thanaId);

    @Query("SELECT * FROM Dots WHERE dots_id=:dotsId")
    LiveData<Dots> getDotsById(int dotsId);
}
