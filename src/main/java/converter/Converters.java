package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converters. Dates are stored as epoch milliseconds.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
