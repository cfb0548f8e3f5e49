/*
 * Room entity for a facility: an int facility_id as primary key and a name, both set by the
 * constructor.
 */
package app.location.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Facility")
public class Facility {
    @PrimaryKey
    @ColumnInfo(name = "facility_id")
    public int facilityId;

    @ColumnInfo(name = "name")
    public String name;

    public Facility(int facilityId, String name) {
        this.facilityId = facilityId;
        this.name = name;
    }
}
