package sqlite;

/**
 * A compiled statement that a SqlQuery binds its arguments to.
 */
public interface SqlStatement {
}
