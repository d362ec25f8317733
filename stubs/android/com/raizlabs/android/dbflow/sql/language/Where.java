// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Adds WHERE, ORDER BY and LIMIT to a SELECT, DELETE or UPDATE and runs it on the table's database. */
public class Where<T> implements Query {
    private final Query base;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(Query base, Class<T> table, SQLOperator... conditions) {
        this.base = base;
        this.table = table;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    @Override
    public String getQuery() {
        return getQuery(limit);
    }

    private String getQuery(int rows) {
        StringBuilder query = new StringBuilder(base.getQuery());
        if (conditions.size() > 0) {
            query.append(" WHERE ").append(conditions.getQuery());
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (rows >= 0) {
            query.append(" LIMIT ").append(rows);
        }
        return query.toString();
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    private <Q> List<Q> load(InstanceAdapter<Q> adapter, String query) {
        List<Q> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                Q model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /** A mutable list, empty when there are no rows. */
    public List<T> queryList() {
        return load(FlowManager.getModelAdapter(table), getQuery());
    }

    /** The first row (the query runs with LIMIT 1), or null. */
    public T querySingle() {
        List<T> list = load(FlowManager.getModelAdapter(table), getQuery(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Each row loaded into a query model through its QueryModelAdapter. */
    public <Q> List<Q> queryCustomList(Class<Q> queryModel) {
        return load(FlowManager.getQueryModelAdapter(queryModel), getQuery());
    }

    /** True when the first column of the first row is above 0 (for SELECT COUNT(*): some row matches). */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (Cursor cursor = wrapper.rawQuery(getQuery(), null)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    /** Runs a DELETE or UPDATE. */
    public void execute() {
        getDatabase().execSQL(getQuery());
    }
}
