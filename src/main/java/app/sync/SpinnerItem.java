package app.sync;

/**
 * One spinner row: id is the value behind the row (spin_id), label the text it shows (spin_value).
 */
public class SpinnerItem {
    public String id;
    public String label;

    public SpinnerItem(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
