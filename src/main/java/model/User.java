/*
 * Room entity for a user, one row per uid with a unique index on phone, the value kept in
 * username. Booleans are stored as 1 or 0, and onesignalId and loggedIn are not columns.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The signed-in user. username is the phone number the user logs in with.
 */
@Entity(tableName = "User", indices = {@Index(value = {"phone"}, unique = true)})
public class User {
    @PrimaryKey
    @ColumnInfo(name = "uid")
    public int id;
    @ColumnInfo(name = "full_name")
    public String fullName;
    @ColumnInfo(name = "age")
    public int age;
    @ColumnInfo(name = "gender")
    public String gender;
    @ColumnInfo(name = "type")
    public String userType;
    @ColumnInfo(name = "specialization")
    public String specialization;
    // Because phone is unique, an INSERT OR REPLACE of another uid with this phone deletes the
    // older row.
    @ColumnInfo(name = "phone")
    public String username;
    @ColumnInfo(name = "password")
    public String password;
    @ColumnInfo(name = "division")
    public int divisionId;
    @ColumnInfo(name = "district")
    public int districtId;
    @ColumnInfo(name = "upazilla")
    public int thanaId;
    @ColumnInfo(name = "facility")
    public String facilityId;
    @ColumnInfo(name = "facility_1")
    public String facilities1;
    @ColumnInfo(name = "facility_2")
    public String facilities2;
    @ColumnInfo(name = "facility_3")
    public String facilities3;
    @ColumnInfo(name = "facility_other")
    public String otherFacility;
    @ColumnInfo(name = "dots")
    public int dotsId;
    // Stored in the active column, which UserDaoImpl.getUnions filters on.
    @ColumnInfo(name = "active")
    public boolean verified;
    @ColumnInfo(name = "synced")
    public boolean synced;

    // Not stored, so a User read back from the table has null here and loggedIn false.
    @Ignore
    public String onesignalId;
    @Ignore
    public boolean loggedIn;

    public User(int id) {
        this.id = id;
    }
}
