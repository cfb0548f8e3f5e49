/*
 * Room entity for one upazilla, holding division, district and thana names with coordinates kept
 * as text; the key is the three ids together, so a thana id is unique only under its district and
 * division.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One upazilla (thana) row with its district and division, names and coordinates.
 */
@Entity(tableName = "Geo", primaryKeys = {"division_id", "district_id", "thana_id"})
public class Geo {
    @ColumnInfo(name = "division_id")
    public int divisionId;
    @ColumnInfo(name = "division")
    public String division;
    @ColumnInfo(name = "district_id")
    public int districtId;
    @ColumnInfo(name = "district")
    public String district;
    @ColumnInfo(name = "thana_id")
    public int thanaId;
    @ColumnInfo(name = "thana")
    public String thana;
    @ColumnInfo(name = "latitude")
    public String latitude;
    @ColumnInfo(name = "longitude")
    public String longitude;

    // Sets only the key; names and coordinates stay null until assigned.
    public Geo(int divisionId, int districtId, int thanaId) {
        this.divisionId = divisionId;
        this.districtId = districtId;
        this.thanaId = thanaId;
    }
}
