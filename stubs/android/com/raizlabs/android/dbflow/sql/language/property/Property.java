// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a table: "`col`", or "`Table`.`col`" after withTable(). */
public class Property<T> implements IProperty, IConditional {
    private final Class<?> table;
    private final String columnName;
    private final boolean withTable;

    public Property(Class<?> table, String columnName) {
        this(table, columnName, false);
    }

    private Property(Class<?> table, String columnName, boolean withTable) {
        this.table = table;
        this.columnName = columnName;
        this.withTable = withTable;
    }

    public Class<?> getTable() {
        return table;
    }

    public Property<T> withTable() {
        return new Property<>(table, columnName, true);
    }

    public Operator<T> is(T value) {
        return Operator.<T>op(getQuery()).is(value);
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(getQuery()).eq(value);
    }

    public Operator<T> eq(IConditional conditional) {
        return Operator.<T>op(getQuery()).eq(conditional);
    }

    @Override
    public String getQuery() {
        String column = QueryBuilder.quoteIfNeeded(columnName);
        return withTable ? QueryBuilder.quoteIfNeeded(FlowManager.getTableName(table)) + "." + column : column;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
