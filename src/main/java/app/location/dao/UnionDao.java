/*
 * Declares Union queries: the active unions of one thana for a picker, and one union by id, which
 * both default methods reuse with a phone number as the id.
 */
package app.location.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import model.User;
import app.model.UserSession;

import java.util.List;

@Dao
public interface UnionDao extends BaseDao<User> {

    /**
     * Union is quoted with backticks because UNION is an SQL keyword.
     */
    @Query("SELECT union_id as spin_id, union_name as spin_value FROM `Union` WHERE active=:flag AND thana_id = :thanaId GROUP BY union_id ORDER BY union_name")
    LiveData<List<User>> getUnions(String thanaId, boolean flag);

    @Query("SELECT * FROM `Union` WHERE union_id = :unionId")
    LiveData<UserSession> findUnion(String unionId);

    // The stored user is looked up by phone under both of these names.
    default LiveData<UserSession> getUserByPhone(String phone) {
        return findUnion(phone);
    }

    default LiveData<UserSession> getByPhone(String phone) {
        return findUnion(phone);
    }
}
