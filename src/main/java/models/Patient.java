/*
 * Room entity for a patient, also passed between components as a Parcelable. Columns without
 * @ColumnInfo take the field's name. The parcel carries every field, the @Ignore ones too, so a
 * patient keeps server-list details across a hand-off that the database would drop. The Parcel
 * constructor and writeToParcel must keep the same order of values.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A notified patient. pid is the creation time in epoch milliseconds. The ignored fields come only
 * from the DOTS server lists.
 */
@Entity(tableName = "Patient")
public class Patient implements Parcelable {
    /**
     * writeToParcel unboxes this key, so it must not be null when the patient is parcelled.
     */
    @PrimaryKey
    @ColumnInfo(name = "pid")
    public Long pid;
    public String name;
    public int age;
    public String gender;
    public String phone;
    @ColumnInfo(name = "alt_phone")
    public String altPhone;
    public int division;
    public int district;
    public int thana;
    public String area;
    @ColumnInfo(name = "tb_site")
    public String tbSite;
    @ColumnInfo(name = "case_type")
    public String caseType;
    @ColumnInfo(name = "treatment_category")
    public String treatmentCategory;
    public String rif;
    @ColumnInfo(name = "identification_type")
    public String identificationType;
    @ColumnInfo(name = "identification_no")
    public String identificationNo;
    @ColumnInfo(name = "pp_id")
    public String ppId;
    @ColumnInfo(name = "treatment_status")
    public String treatmentStatus;
    @ColumnInfo(name = "treatment_start_date")
    public String treatmentStartDate;
    @ColumnInfo(name = "dots_id")
    public int dotsId;
    @ColumnInfo(name = "dots_reg_no")
    public String dotsRegNo;
    public String facility;
    @ColumnInfo(name = "treatment_outcome")
    public String treatmentOutcome;
    @ColumnInfo(name = "outcome_date")
    public String outcomeDate;
    @ColumnInfo(name = "created_by")
    public String createdBy;
    /**
     * Kept as a Date; it is parcelled as epoch milliseconds.
     */
    @ColumnInfo(name = "created_at")
    public Date createdAt;
    /**
     * Set true by PatientObserver once the server answers "200" to add_patient, then stored
     * through an insert that replaces the row.
     */
    public boolean synced;

    /** A status text that, when set, is shown in place of the started flag. */
    @Ignore
    public String status;
    @Ignore
    public String doctor;
    @Ignore
    public boolean called;
    @Ignore
    public String dotsComment;
    @Ignore
    public String treatedFrom;
    @Ignore
    public String info;
    @Ignore
    public String extraInfo;

    /**
     * Sets only the key; every other field keeps its default until assigned.
     */
    public Patient(long pid) {
        this.pid = pid;
    }

    /**
     * Reads the 34 values in exactly the order writeToParcel writes them; moving or adding a field
     * on one side without the other shifts every later value.
     */
    public Patient(Parcel in) {
        pid = in.readLong();
        name = in.readString();
        age = in.readInt();
        gender = in.readString();
        phone = in.readString();
        altPhone = in.readString();
        division = in.readInt();
        district = in.readInt();
        thana = in.readInt();
        area = in.readString();
        tbSite = in.readString();
        caseType = in.readString();
        treatmentCategory = in.readString();
        rif = in.readString();
        identificationType = in.readString();
        identificationNo = in.readString();
        ppId = in.readString();
        treatmentStatus = in.readString();
        treatmentStartDate = in.readString();
        dotsId = in.readInt();
        dotsRegNo = in.readString();
        facility = in.readString();
        treatmentOutcome = in.readString();
        outcomeDate = in.readString();
        createdBy = in.readString();
        // -1 is the marker writeToParcel uses for a null createdAt.
        long created = in.readLong();
        createdAt = created == -1 ? null : new Date(created);
        // Booleans travel as ints, 1 for true and 0 for false; any nonzero value reads as true.
        synced = in.readInt() != 0;
        status = in.readString();
        doctor = in.readString();
        called = in.readInt() != 0;
        dotsComment = in.readString();
        treatedFrom = in.readString();
        info = in.readString();
        extraInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pid);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(altPhone);
        dest.writeInt(division);
        dest.writeInt(district);
        dest.writeInt(thana);
        dest.writeString(area);
        dest.writeString(tbSite);
        dest.writeString(caseType);
        dest.writeString(treatmentCategory);
        dest.writeString(rif);
        dest.writeString(identificationType);
        dest.writeString(identificationNo);
        dest.writeString(ppId);
        dest.writeString(treatmentStatus);
        dest.writeString(treatmentStartDate);
        dest.writeInt(dotsId);
        dest.writeString(dotsRegNo);
        dest.writeString(facility);
        dest.writeString(treatmentOutcome);
        dest.writeString(outcomeDate);
        dest.writeString(createdBy);
        // A null date is written as -1 and any other date as its epoch milliseconds, so a date
        // 1000 ms after the epoch is written as 1000.
        dest.writeLong(createdAt == null ? -1 : createdAt.getTime());
        dest.writeInt(synced ? 1 : 0);
        dest.writeString(status);
        dest.writeString(doctor);
        dest.writeInt(called ? 1 : 0);
        dest.writeString(dotsComment);
        dest.writeString(treatedFrom);
        dest.writeString(info);
        dest.writeString(extraInfo);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Used by Android to rebuild patients and arrays of them from a parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };
}
