// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A condition (or assignment, in UPDATE ... SET) that writes itself into a query. */
public interface SQLOperator {
    void appendConditionToQuery(QueryBuilder queryBuilder);
}
