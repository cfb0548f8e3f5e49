package sqlite;

/**
 * A query with its SQL text and the arguments that it binds to a statement.
 */
public interface SqlQuery {
    String getSql();

    void bind(SqlStatement statement);
}
