package persistence;

import sqlite.SqlStatement;

/**
 * Binds one argument by its 1-based index.
 */
public interface SqlStatementBinder extends SqlStatement {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
