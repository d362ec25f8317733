// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder implements Query {
    private final StringBuilder query = new StringBuilder();

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    @Override
    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static boolean isQuoted(String name) {
        return name.startsWith("`") && name.endsWith("`");
    }

    /** "col" gives "`col`", "table.col" gives "`table`.`col`"; an already quoted name is kept. */
    public static String quoteIfNeeded(String name) {
        return name == null || isQuoted(name) ? name : "`" + name.replace(".", "`.`") + "`";
    }
}
