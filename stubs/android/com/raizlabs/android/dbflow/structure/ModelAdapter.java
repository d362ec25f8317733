// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, 4.0.0-beta7 API), which is not served: real SQLite through android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** The table adapter each generated X_Table extends: binds a model to SQL and saves it. */
public abstract class ModelAdapter<T> extends InstanceAdapter<T> {
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /** The quoted name, e.g. "`Sector`". */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    /** Binds every column in getAllColumnProperties order, at positions start + 1 onwards. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    /** INSERT INTO `Table`(`a`,`b`) VALUES (?,?), the columns in getAllColumnProperties order. */
    protected String getCompiledStatementQuery() {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (IProperty property : getAllColumnProperties()) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
            values.append(values.length() == 0 ? "?" : ",?");
        }
        return "INSERT INTO " + getTableName() + "(" + columns + ") VALUES (" + values + ")";
    }

    private DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    /** Updates the row with the model's primary key, or inserts one when there is none. */
    public boolean save(T model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        boolean saved = exists(model, wrapper) && update(model, wrapper);
        return saved || insert(model, wrapper) > -1;
    }

    public long insert(T model) {
        return insert(model, getWritableDatabase());
    }

    /**
     * Each insert compiles a new statement and closes it afterwards. The returned row id is not
     * written back into the model, unlike DBFlow, whose insert sets an auto-increment key field
     * from it and notifies model-change listeners.
     */
    private long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        return update(model, getWritableDatabase());
    }

    private boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        return wrapper.updateWithOnConflict(getTableName(), values, getPrimaryConditionClause(model).getQuery(), null,
                SQLiteDatabase.CONFLICT_ABORT) != 0;
    }

    /**
     * The result is whether a row with this primary key existed before the DELETE, found by a
     * separate query. DBFlow instead bases it on the rows the delete removed.
     */
    public boolean delete(T model) {
        boolean existed = exists(model);
        SQLite.delete(getModelClass()).where(getPrimaryConditionClause(model)).execute();
        return existed;
    }

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }
}
