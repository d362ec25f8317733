/*
 * Maps the Permisos model to the `Permisos` SQLite table for the DBFlow ModelAdapter. The static
 * properties name the three columns for query building. loadFromCursor fills a model from a result
 * row. The bind methods write a model's values in the same column order as getCreationQuery and
 * getCompiledStatementQuery. Rows are identified by the permiso column alone, through
 * getPrimaryConditionClause, which exists also uses.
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

public final class Permisos_Table extends ModelAdapter<Permisos> {
    /**
     * Primary-key column, and the only column that getPrimaryConditionClause matches on.
     */
    public static final Property<Long> permiso;

    public static final Property<String> nombre;

    public static final Property<Byte> nivel;

    /**
     * Order is permiso, nombre, nivel, the same as the columns in the CREATE and INSERT strings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    @Override
    public final Class<Permisos> getModelClass() { return Permisos.class; }

    @Override
    public final String getTableName() { return "`Permisos`"; }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Permisos model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Builds a single equality, so a model with permiso 7 yields the condition `permiso` = 7,
        // whatever its nombre or nivel hold.
        clause.and(permiso.eq(Long.valueOf(model.getPermiso())));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // Case labels are back-quoted names. Any name that matches none of the three after the
        // quoteIfNeeded call throws rather than returning null.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`permiso`":
                property = permiso;
                break;

            case "`nombre`":
                property = nombre;
                break;

            case "`nivel`":
                property = nivel;
                break;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Permisos model) {
        // getColumnIndex gives -1 when a column is absent. An absent or NULL column resets the
        // field to 0 or "", so a reused model never keeps a value from an earlier row.
        int index = cursor.getColumnIndex("permiso");
        // Reads the column by its bare name, not the back-quoted form used in getProperty and
        // bindToInsertValues.
        if (index != -1 && !cursor.isNull(index)) {
            model.setPermiso(cursor.getLong(index));
        } else {
            model.setPermiso(0L);
        }

        index = cursor.getColumnIndex("nombre");
        if (index != -1 && !cursor.isNull(index)) {
            model.setNombre(cursor.getString(index));
        } else {
            model.setNombre("");
        }

        index = cursor.getColumnIndex("nivel");
        if (index != -1 && !cursor.isNull(index)) {
            // The INTEGER column is read as int and narrowed to byte, which keeps the low 8 bits,
            // so a stored 300 loads as 44.
            model.setNivel((byte)cursor.getInt(index));
        } else {
            model.setNivel((byte)0);
        }

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Permisos model, int start) {
        // Statement positions are 1-based and offset by start, and the three binds follow the
        // (?,?,?) order of getCompiledStatementQuery.
        statement.bindLong(start + 1, model.getPermiso());
        String nombre = model.getNombre();
        if (nombre != null) {
            statement.bindString(start + 2, nombre);
        } else {
            // A null nombre takes bindNull at the same position, so nivel still lands
            // at start + 3.
            statement.bindNull(start + 2);
        }

        statement.bindLong(start + 3, model.getNivel());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Permisos model) {
        // Keys are the back-quoted column names, and numbers are boxed because ContentValues
        // stores objects.
        contentValues.put("`permiso`", Long.valueOf(model.getPermiso()));
        String nombre = model.getNombre();
        // A null nombre is put as a null value, which becomes SQL NULL in the row.
        contentValues.put("`nombre`", nombre == null ? null : nombre);
        contentValues.put("`nivel`", Byte.valueOf(model.getNivel()));
    }

    public final void bindToStatement(DatabaseStatement statement, Permisos model) {
        // With start 0 the values fill positions 1, 2 and 3 of the INSERT statement.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(Permisos model, DatabaseWrapper databaseWrapper) {
        // Counts rows whose permiso equals the model's, so it is true when a row with that key is
        // present, even if the other columns differ.
        return SQLite.selectCountOf().from(Permisos.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a second run a no-op, so a table already present keeps its old
        // layout.
        return "CREATE TABLE IF NOT EXISTS `Permisos`(`permiso` INTEGER,`nombre` TEXT,`nivel` INTEGER, PRIMARY KEY(`permiso`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Permisos`(`permiso`,`nombre`,`nivel`) VALUES (?,?,?)";
    }

    public Permisos_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * newInstance returns an empty model for loadFromCursor to fill.
     */
    @Override
    public final Permisos newInstance() { return new Permisos(); }

    @Override
    public final IProperty[] getAllColumnProperties() { return ALL_COLUMN_PROPERTIES; }

    static {
        // Runs once when the class loads, before any method reads these fields, and the array is
        // built last so that it holds the three finished properties.
        permiso = new Property<>(Permisos.class, "permiso");
        nombre = new Property<>(Permisos.class, "nombre");
        nivel = new Property<>(Permisos.class, "nivel");
        ALL_COLUMN_PROPERTIES = new IProperty[]{permiso, nombre, nivel};
    }
}
