package persistence;

/**
 * Holds the spans that a BindableSqlQuery built for it tracks.
 */
public class SpanHolder {
}
