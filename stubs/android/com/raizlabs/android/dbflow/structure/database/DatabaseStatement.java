// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

/** A compiled statement; positions are 1-based. */
public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindNull(int index);

    void bindDouble(int index, double value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
