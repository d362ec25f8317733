// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** SELECT ... FROM `T` [JOIN ...] or DELETE FROM `T`; the query methods run it with no WHERE. */
public class From<T> implements Query {
    private final Query statement;
    private final Class<T> table;
    private final List<Join<?, T>> joins = new ArrayList<>();

    From(Query statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public <J> Join<J, T> join(Class<J> joinTable, Join.JoinType joinType) {
        Join<J, T> join = new Join<>(this, joinTable, joinType);
        joins.add(join);
        return join;
    }

    /**
     * The FROM clause names the table alone; unlike DBFlow's From, this stub has no as(alias), so
     * no alias is ever appended.
     */
    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(statement.getQuery())
                .append(" FROM ").append(FlowManager.getTableName(table));
        for (Join<?, T> join : joins) {
            query.append(' ').append(join.getQuery());
        }
        return query.toString();
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, table, conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public <Q> List<Q> queryCustomList(Class<Q> queryModel) {
        return where().queryCustomList(queryModel);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return where().hasData(wrapper);
    }

    public void execute() {
        where().execute();
    }
}
