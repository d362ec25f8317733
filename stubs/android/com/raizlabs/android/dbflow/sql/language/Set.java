// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.Arrays;

/** UPDATE `T` SET `a`=1,`b`=2. */
public class Set<T> implements Query {
    private final Query update;
    private final Class<T> table;
    private final SQLOperator[] assignments;

    Set(Query update, Class<T> table, SQLOperator... assignments) {
        this.update = update;
        this.table = table;
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, table, conditions);
    }

    @Override
    public String getQuery() {
        return update.getQuery() + " SET " + OperatorGroup.join(Arrays.asList(assignments), ",");
    }
}
