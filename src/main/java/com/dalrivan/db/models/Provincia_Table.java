/*
 * Connects Provincia objects to the `Provincia` table. Static column properties feed queries, and
 * loadFromCursor turns a result row into a model. bindToInsertStatement and bindToInsertValues
 * write a model out in the column order fixed by getCreationQuery and getCompiledStatementQuery.
 * Rows are keyed by id_provincia, which getPrimaryConditionClause matches and exists counts.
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

public final class Provincia_Table extends ModelAdapter<Provincia> {
    /**
     * Primary-key column for this table.
     */
    public static final Property<Integer> id_provincia;

    public static final Property<String> nombre;

    public static final Property<Integer> id_comunidad;

    /**
     * Holds id_provincia, nombre and id_comunidad, in the same order as the table's columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    @Override
    public final Class<Provincia> getModelClass() { return Provincia.class; }

    @Override
    public final String getTableName() { return "`Provincia`"; }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Provincia model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the id takes part, so a province with id 12 matches `id_provincia` = 12, even if
        // its name changed.
        clause.and(id_provincia.eq(Integer.valueOf(model.getId_provincia())));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // Only these three back-quoted names resolve. Any other name after the quoteIfNeeded call throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id_provincia`":
                property = id_provincia;
                break;

            case "`nombre`":
                property = nombre;
                break;

            case "`id_comunidad`":
                property = id_comunidad;
                break;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Provincia model) {
        // Absent or NULL columns fall back to 0, "" and 0, the same values the no-argument
        // Provincia constructor uses.
        int index = cursor.getColumnIndex("id_provincia");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId_provincia(cursor.getInt(index));
        } else {
            model.setId_provincia(0);
        }

        index = cursor.getColumnIndex("nombre");
        if (index != -1 && !cursor.isNull(index)) {
            model.setNombre(cursor.getString(index));
        } else {
            // Setting "" rather than null matters here, because Provincia.setNombre throws on
            // null.
            model.setNombre("");
        }

        index = cursor.getColumnIndex("id_comunidad");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId_comunidad(cursor.getInt(index));
        } else {
            model.setId_comunidad(0);
        }

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Provincia model, int start) {
        // Offsets from start give 1-based positions 1 to 3, matching the placeholders of the
        // INSERT string.
        statement.bindLong(start + 1, model.getId_provincia());
        String nombre = model.getNombre();
        if (nombre != null) {
            statement.bindString(start + 2, nombre);
        } else {
            // bindNull keeps position start + 2 filled when nombre is null, so
            // id_comunidad stays at start + 3.
            statement.bindNull(start + 2);
        }

        statement.bindLong(start + 3, model.getId_comunidad());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Provincia model) {
        // The id values are boxed as Integer, matching the Property<Integer> type of these two
        // columns.
        contentValues.put("`id_provincia`", Integer.valueOf(model.getId_provincia()));
        String nombre = model.getNombre();
        contentValues.put("`nombre`", nombre == null ? null : nombre);
        contentValues.put("`id_comunidad`", Integer.valueOf(model.getId_comunidad()));
    }

    public final void bindToStatement(DatabaseStatement statement, Provincia model) {
        // Passes start 0 so the binds land on positions 1, 2 and 3.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(Provincia model, DatabaseWrapper databaseWrapper) {
        // Returns true when at least one row shares this model's id_provincia.
        return SQLite.selectCountOf().from(Provincia.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // id_provincia is both a column and the PRIMARY KEY, and running this again on an existing
        // table changes nothing.
        return "CREATE TABLE IF NOT EXISTS `Provincia`(`id_provincia` INTEGER,`nombre` TEXT,`id_comunidad` INTEGER, PRIMARY KEY(`id_provincia`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Provincia`(`id_provincia`,`nombre`,`id_comunidad`) VALUES (?,?,?)";
    }

    public Provincia_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns an empty Provincia (0, "", 0) for the loader to overwrite.
     */
    @Override
    public final Provincia newInstance() { return new Provincia(); }

    @Override
    public final IProperty[] getAllColumnProperties() { return ALL_COLUMN_PROPERTIES; }

    static {
        // Set once at class load, before the array that lists them is built.
        id_provincia = new Property<>(Provincia.class, "id_provincia");
        nombre = new Property<>(Provincia.class, "nombre");
        id_comunidad = new Property<>(Provincia.class, "id_comunidad");
        ALL_COLUMN_PROPERTIES = new IProperty[]{id_provincia, nombre, id_comunidad};
    }
}
