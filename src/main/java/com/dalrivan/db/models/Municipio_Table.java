/*
 * Maps Municipio to its table for DBFlow. Writes fill the three placeholders of the compiled
 * INSERT, or a ContentValues map. Reads create a model with newInstance and set each field from
 * the cursor. id_municipio alone is the key for exists and for finding the row on save.
 * Municipio.Companion.get builds its filter and sort from the static properties here.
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
 * Table adapter for {@link Municipio}.
 */
public final class Municipio_Table extends ModelAdapter<Municipio> {
    public final static Property<Integer> id_municipio = new Property(Municipio.class, "id_municipio");
    /**
     * Municipio.Companion.get sorts by this property in ascending order.
     */
    public final static Property<String> nombre = new Property(Municipio.class, "nombre");
    /**
     * Municipio.Companion.get filters on this property to pick one province's municipalities.
     */
    public final static Property<Integer> id_provincia = new Property(Municipio.class, "id_provincia");

    /**
     * Same column order as the CREATE and INSERT statements.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id_municipio, nombre, id_provincia};

    public Municipio_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Municipio model, int start) {
        // A model that was never given an id binds key 0.
        statement.bindLong(1 + start, model.getId_municipio());

        // A null nombre uses bindNull at the same index; the two ids are primitives
        // and are always bound.
        if (model.getNombre() != null) {
            statement.bindString(2 + start, model.getNombre());
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.getId_provincia());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Municipio model) {

        values.put("`id_municipio`", model.getId_municipio());

        // A null nombre stays null, and ContentValues stores it as NULL.
        values.put("`nombre`", model.getNombre() != null ? model.getNombre() : null);
        values.put("`id_provincia`", model.getId_provincia());
    }

    public final void bindToStatement(DatabaseStatement statement, Municipio model) {
        // No offset, so id_municipio binds at 1, nombre at 2 and id_provincia at 3.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(Municipio model, DatabaseWrapper wrapper) {
        // Counts rows whose id_municipio equals the model's id; true when any match.
        return SQLite.selectCountOf().from(Municipio.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Municipio`(`id_municipio`,`nombre`,`id_provincia`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so column changes here do not reach
        // installed databases.
        return "CREATE TABLE IF NOT EXISTS `Municipio`(`id_municipio` INTEGER,`nombre` TEXT,`id_provincia` INTEGER, PRIMARY KEY(`id_municipio`));";
    }

    @Override
    public final Class<Municipio> getModelClass() {
        return Municipio.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Municipio model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id_municipio alone, so two models with the same id but different provinces
        // match the same row.
        clause.and(id_municipio.eq(model.getId_municipio()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // quoteIfNeeded adds backticks to a bare name, so quoted and unquoted names both match.
        // Unknown names throw.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id_municipio`":
                property = id_municipio;
                break;
            case "`nombre`":
                property = nombre;
                break;
            case "`id_provincia`":
                property = id_provincia;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final String getTableName() {
        return "`Municipio`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Municipio model) {
        int index_id_municipio = cursor.getColumnIndex("id_municipio");
        // A missing column (index -1) or a SQL NULL gives 0 for both ids.
        if (index_id_municipio != -1 && !cursor.isNull(index_id_municipio)) {
            model.setId_municipio(cursor.getInt(index_id_municipio));
        } else {
            model.setId_municipio(0);
        }
        int index_nombre = cursor.getColumnIndex("nombre");
        if (index_nombre != -1 && !cursor.isNull(index_nombre)) {
            model.setNombre(cursor.getString(index_nombre));
        } else {
            // nombre becomes null here, unlike the no-argument constructor's default.
            model.setNombre(null);
        }
        int index_id_provincia = cursor.getColumnIndex("id_provincia");
        if (index_id_provincia != -1 && !cursor.isNull(index_id_provincia)) {
            model.setId_provincia(cursor.getInt(index_id_provincia));
        } else {
            model.setId_provincia(0);
        }
    }

    @Override
    public final Municipio newInstance() {
        // loadFromCursor overwrites each field of this instance in turn.
        return new Municipio();
    }
}
