package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One doctor (PP) that an assistant works for, keyed by the doctor's phone.
 */
@Entity(tableName = "AssistantRef")
public class AssistantRef {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pp_phone")
    public String id;
    /** Phone of the assistant the PP belongs to. */
    @ColumnInfo(name = "user_id")
    public String userId;
    @ColumnInfo(name = "pp_name")
    public String name;

    public AssistantRef(@NonNull String id, String userId, String name) {
        this.id = id;
        this.userId = userId;
        this.name = name;
    }
}
