// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND; inside another condition list a group of two or more is put in parentheses. */
public class OperatorGroup implements SQLOperator, Query {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        conditions.add(operator);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(conditions.size() > 1 ? "(" + getQuery() + ")" : getQuery());
    }

    @Override
    public String getQuery() {
        return join(conditions, " AND ");
    }

    static String join(List<SQLOperator> operators, String separator) {
        QueryBuilder builder = new QueryBuilder();
        for (int i = 0; i < operators.size(); i++) {
            builder.append(i == 0 ? "" : separator);
            operators.get(i).appendConditionToQuery(builder);
        }
        return builder.getQuery();
    }
}
