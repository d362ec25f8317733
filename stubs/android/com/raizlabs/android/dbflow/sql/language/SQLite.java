// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Entry points of the query language. */
public final class SQLite {
    private SQLite() {
    }

    /** SELECT * (no properties) or SELECT `a`,`b`. */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    /** SELECT COUNT(*) (no properties). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(() -> "DELETE", table);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
