// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

public class Update<T> implements Query {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... conditions) {
        return new Set<>(this, table, conditions);
    }

    @Override
    public String getQuery() {
        return "UPDATE " + FlowManager.getTableName(table);
    }
}
