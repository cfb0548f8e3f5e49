package app.location.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/**
 * Writes shared by the DAOs. A DAO without its own update writes through insert, which replaces
 * the row with the same key.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T t);

    @Update
    default void update(T t) {
        insert(t);
    }
}
