// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Creates model instances and fills them from a cursor (DBFlow's RetrievalAdapter and InstanceAdapter). */
public abstract class InstanceAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract T newInstance();

    public abstract Class<T> getModelClass();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);
}
