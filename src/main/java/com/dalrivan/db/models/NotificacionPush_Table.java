/*
 * Maps NotificacionPush to the SQLite table of the same name for DBFlow. It declares the three
 * columns as query properties and creates the table with notificacion as primary key. It binds a
 * model's fields into insert statements or ContentValues and reads a cursor row back into a model.
 * The column order notificacion, nombre, activa is shared by the property array, the creation and
 * insert SQL and the bind indices, so all of them must change together.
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

public final class NotificacionPush_Table extends ModelAdapter<NotificacionPush> {
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public static final Property<Byte> activa = new Property<>(NotificacionPush.class, "activa");
    public static final Property<String> nombre = new Property<>(NotificacionPush.class, "nombre");
    public static final Property<Long> notificacion = new Property<>(NotificacionPush.class, "notificacion");

    static {
        // This block runs after the three property fields above are initialised, so the array
        // holds no nulls; moving it above them would leave null entries.
        ALL_COLUMN_PROPERTIES = new IProperty[]{notificacion, nombre, activa};
    }

    @Override
    public final Class<NotificacionPush> getModelClass() {
        return NotificacionPush.class;
    }

    @Override
    public final String getTableName() {
        return "`NotificacionPush`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both nombre and `nombre` match. Any
        // other name, including a column of another table, throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`notificacion`":
                return notificacion;
            case "`nombre`":
                return nombre;
            case "`activa`":
                return activa;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NotificacionPush notificacionPush) {
        contentValues.put("`notificacion`", Long.valueOf(notificacionPush.getNotificacion()));
        // A null name is stored as SQL NULL, not as an empty string.
        contentValues.put("`nombre`", notificacionPush.getNombre() != null ? notificacionPush.getNombre() : null);
        contentValues.put("`activa`", Byte.valueOf(notificacionPush.getActiva()));
    }

    public final void bindToStatement(DatabaseStatement statement, NotificacionPush notificacionPush) {
        bindToInsertStatement(statement, notificacionPush, 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NotificacionPush notificacionPush, int start) {
        // Statement parameters are 1-based, so with offset start the columns bind to start+1, start+2 and start+3.
        // bindToStatement passes start = 0.
        statement.bindLong(start + 1, notificacionPush.getNotificacion());
        // nombre can be null here when Gson has set the field from a JSON null, because Gson
        // writes the field directly and skips the setter's null check.
        if (notificacionPush.getNombre() != null) {
            statement.bindString(start + 2, notificacionPush.getNombre());
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, notificacionPush.getActiva());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NotificacionPush notificacionPush) {
        OperatorGroup clause = OperatorGroup.clause();
        // A row is identified by notificacion alone, which matches the primary key in
        // getCreationQuery.
        clause.and(notificacion.eq(Long.valueOf(notificacionPush.getNotificacion())));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op, and the primary key allows one row per
        // notificacion.
        return "CREATE TABLE IF NOT EXISTS `NotificacionPush`(`notificacion` INTEGER,`nombre` TEXT,`activa` INTEGER, PRIMARY KEY(`notificacion`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NotificacionPush`(`notificacion`,`nombre`,`activa`) VALUES (?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, NotificacionPush notificacionPush) {
        int index_notificacion = cursor.getColumnIndex("notificacion");
        // A missing column (index -1) or a NULL value falls back to the same defaults that the
        // no-argument constructor uses.
        if (index_notificacion != -1 && !cursor.isNull(index_notificacion)) {
            notificacionPush.setNotificacion(cursor.getLong(index_notificacion));
        } else {
            notificacionPush.setNotificacion(0);
        }
        int index_nombre = cursor.getColumnIndex("nombre");
        if (index_nombre != -1 && !cursor.isNull(index_nombre)) {
            notificacionPush.setNombre(cursor.getString(index_nombre));
        } else {
            notificacionPush.setNombre("");
        }
        int index_activa = cursor.getColumnIndex("activa");
        if (index_activa == -1 || cursor.isNull(index_activa)) {
            notificacionPush.setActiva((byte) 0);
        } else {
            // The int is narrowed to a byte, so a stored 300 comes back as 44 (300 − 256).
            notificacionPush.setActiva((byte) cursor.getInt(index_activa));
        }
    }

    @Override
    public final boolean exists(NotificacionPush notificacionPush, DatabaseWrapper wrapper) {
        // Counts the rows with the same notificacion; DBFlow's save consults this count to choose
        // between an update and an insert.
        return SQLite.selectCountOf().from(NotificacionPush.class).where(getPrimaryConditionClause(notificacionPush)).hasData(wrapper);
    }

    public NotificacionPush_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final NotificacionPush newInstance() {
        // Returns a model with default values, which loadFromCursor then fills in.
        return new NotificacionPush();
    }
}
