// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

/** J is the joined table, T the table of the From that the query returns. */
public class Join<J, T> implements Query {
    public enum JoinType {
        LEFT_OUTER, INNER, CROSS, NATURAL
    }

    private final From<T> from;
    private final Class<J> table;
    private final JoinType type;
    private OperatorGroup onGroup;

    Join(From<T> from, Class<J> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public From<T> on(SQLOperator... conditions) {
        onGroup = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            onGroup.and(condition);
        }
        return from;
    }

    @Override
    public String getQuery() {
        String query = type.name().replace('_', ' ') + " JOIN " + FlowManager.getTableName(table);
        return onGroup == null ? query : query + " ON " + onGroup.getQuery();
    }
}
