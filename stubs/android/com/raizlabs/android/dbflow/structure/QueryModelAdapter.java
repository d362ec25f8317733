// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Loads a query model (a class that is not a table) from a query's rows: From/Where.queryCustomList. */
public abstract class QueryModelAdapter<T> extends InstanceAdapter<T> {
    public QueryModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(T model) {
        throw new UnsupportedOperationException("QueryModels cannot check for existence");
    }

    @Override
    public boolean exists(T model, DatabaseWrapper wrapper) {
        throw new UnsupportedOperationException("QueryModels cannot check for existence");
    }
}
