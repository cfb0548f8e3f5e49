package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A DOTS centre. Rows synced from the server are stored; the nearest-DOTS list only fills name,
 * address and phone.
 */
@Entity(tableName = "Dots")
public class Dots {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "dots_id")
    public String id;
    @ColumnInfo(name = "division_id")
    public int divisionCode;
    @ColumnInfo(name = "district_id")
    public int districtCode;
    @ColumnInfo(name = "thana_id")
    public int thanaCode;
    @ColumnInfo(name = "dots_name")
    public String name;
    @ColumnInfo(name = "address")
    public String address;
    @ColumnInfo(name = "latitude")
    public String latitude;
    @ColumnInfo(name = "longitude")
    public String longitude;
    @ColumnInfo(name = "updated_on")
    public String syncDate;

    @Ignore
    public String phone;
    /** Metres from the patient, set before sorting. */
    @Ignore
    public float sortOrder;

    public Dots(@NonNull String id) {
        this.id = id;
    }
}
