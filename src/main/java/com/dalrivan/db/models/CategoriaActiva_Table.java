/*
 * Maps CategoriaActiva to its table for DBFlow. Writes fill the two placeholders of the compiled
 * INSERT, or a ContentValues map. Reads create a model with newInstance and fill it column by
 * column from a cursor. Existence checks and updates key on categoria alone, so saving a model
 * whose id is already stored finds that row.
 */
package com.dalrivan.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table adapter for {@link CategoriaActiva}.
 */
public final class CategoriaActiva_Table extends ModelAdapter<CategoriaActiva> {
    public final static Property<Long> categoria = new Property(CategoriaActiva.class, "categoria");
    public final static Property<Byte> activa = new Property(CategoriaActiva.class, "activa");

    /**
     * Same column order as the CREATE and INSERT statements.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{categoria, activa};

    public CategoriaActiva_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Indices follow the column order of getCompiledStatementQuery, shifted by start. With start
     * 0, categoria binds at 1 and activa at 2. A null categoria uses bindNull at the
     * same index.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CategoriaActiva model, int start) {
        if (model.getCategoria() != null) {
            statement.bindLong(1 + start, model.getCategoria());
        } else {
            statement.bindNull(1 + start);
        }

        // activa is a primitive byte widened to long, so it is always bound and never NULL.
        statement.bindLong(2 + start, model.getActiva());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CategoriaActiva model) {

        // A null Long stays null, and ContentValues stores it as NULL for that key.
        values.put("`categoria`", model.getCategoria() != null ? model.getCategoria() : null);
        values.put("`activa`", model.getActiva());
    }

    public final void bindToStatement(DatabaseStatement statement, CategoriaActiva model) {
        // The same bindings with no offset, so categoria binds at 1 and activa at 2.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(CategoriaActiva model, DatabaseWrapper wrapper) {
        // Counts rows whose categoria equals the model's id; true when at least one matches.
        return SQLite.selectCountOf().from(CategoriaActiva.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CategoriaActiva`(`categoria`,`activa`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so changing the
        // columns here does not alter an existing table.
        return "CREATE TABLE IF NOT EXISTS `CategoriaActiva`(`categoria` INTEGER,`activa` INTEGER, PRIMARY KEY(`categoria`));";
    }

    @Override
    public final Class<CategoriaActiva> getModelClass() {
        return CategoriaActiva.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CategoriaActiva model) {
        OperatorGroup clause = OperatorGroup.clause();
        // categoria is the whole key, so two models with the same id and different activa refer to
        // the same row.
        clause.and(categoria.eq(model.getCategoria()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // quoteIfNeeded adds backticks to a bare name, so both categoria and `categoria` match.
        // Any other name throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`categoria`":
                property = categoria;
                break;
            case "`activa`":
                property = activa;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final String getTableName() {
        return "`CategoriaActiva`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CategoriaActiva model) {
        int index_categoria = cursor.getColumnIndex("categoria");
        // A missing column (index -1) or a SQL NULL gives null here. activa falls back to 0 in the
        // same cases.
        if (index_categoria != -1 && !cursor.isNull(index_categoria)) {
            model.setCategoria(cursor.getLong(index_categoria));
        } else {
            model.setCategoria(null);
        }
        int index_activa = cursor.getColumnIndex("activa");
        if (index_activa != -1 && !cursor.isNull(index_activa)) {
            // The cast keeps the low 8 bits, so a stored 300 reads back as 44.
            model.setActiva((byte) cursor.getInt(index_activa));
        } else {
            model.setActiva((byte) 0);
        }
    }

    @Override
    public final CategoriaActiva newInstance() {
        return new CategoriaActiva();
    }
}
