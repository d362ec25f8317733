// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** `col`=value. Strings are escaped as SQL literals, numbers are written as they are, null is NULL. */
public class Operator<T> implements SQLOperator, Query {
    private final String columnName;
    private String operation = "";
    private Object value;

    private Operator(String columnName) {
        this.columnName = columnName;
    }

    /** columnName as it goes into the SQL, e.g. "`Sector`.`sector`". */
    public static <T> Operator<T> op(String columnName) {
        return new Operator<>(columnName);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> eq(T value) {
        operation = "=";
        this.value = value;
        return this;
    }

    public Operator<T> eq(IConditional conditional) {
        operation = "=";
        value = conditional;
        return this;
    }

    public static String convertValueToString(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof Query) {
            return ((Query) value).getQuery();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Number) {
            return value.toString();
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(getQuery());
    }

    @Override
    public String getQuery() {
        return columnName + operation + convertValueToString(value);
    }
}
