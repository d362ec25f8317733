/*
 * Maps NotificacionWeb to the SQLite table of the same name for DBFlow, with five columns and
 * notificacion as primary key. Models go to the database through bindToInsertStatement or
 * bindToInsertValues. They come back through loadFromCursor, which fills a model made by
 * newInstance. The order notificacion, nombre, activa, estado, estadoNommbre is repeated in the
 * property array, the creation SQL, the insert SQL and the bind indices, and all of these must
 * stay in step.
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

public final class NotificacionWeb_Table extends ModelAdapter<NotificacionWeb> {
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public static final Property<Byte> activa = new Property<>(NotificacionWeb.class, "activa");
    public static final Property<String> estado = new Property<>(NotificacionWeb.class, "estado");
    /**
     * The column keeps the field's spelling estadoNommbre, so queries must use that exact name.
     */
    public static final Property<String> estadoNommbre = new Property<>(NotificacionWeb.class, "estadoNommbre");
    public static final Property<String> nombre = new Property<>(NotificacionWeb.class, "nombre");
    public static final Property<Long> notificacion = new Property<>(NotificacionWeb.class, "notificacion");

    static {
        // This block runs after the five property fields are set, so none of the array entries is
        // null.
        ALL_COLUMN_PROPERTIES = new IProperty[]{notificacion, nombre, activa, estado, estadoNommbre};
    }

    @Override
    public final Class<NotificacionWeb> getModelClass() {
        return NotificacionWeb.class;
    }

    @Override
    public final String getTableName() {
        return "`NotificacionWeb`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // A bare name is put in backticks before matching, so estado and `estado` both resolve.
        // Unknown names throw IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`notificacion`":
                return notificacion;
            case "`nombre`":
                return nombre;
            case "`activa`":
                return activa;
            case "`estado`":
                return estado;
            case "`estadoNommbre`":
                return estadoNommbre;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NotificacionWeb notificacionWeb) {
        contentValues.put("`notificacion`", Long.valueOf(notificacionWeb.getNotificacion()));
        contentValues.put("`nombre`", notificacionWeb.getNombre() != null ? notificacionWeb.getNombre() : null);
        contentValues.put("`activa`", Byte.valueOf(notificacionWeb.getActiva()));
        // Null strings go in as SQL NULL rather than being replaced by empty strings.
        contentValues.put("`estado`", notificacionWeb.getEstado() != null ? notificacionWeb.getEstado() : null);
        contentValues.put("`estadoNommbre`", notificacionWeb.getEstadoNommbre() != null ? notificacionWeb.getEstadoNommbre() : null);
    }

    public final void bindToStatement(DatabaseStatement statement, NotificacionWeb notificacionWeb) {
        // Binds starting at parameter 1 by passing an offset of 0.
        bindToInsertStatement(statement, notificacionWeb, 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NotificacionWeb notificacionWeb, int start) {
        // Statement parameters are 1-based, so with offset start the five columns bind to start+1 through
        // start+5. bindToStatement passes start = 0.
        statement.bindLong(start + 1, notificacionWeb.getNotificacion());
        if (notificacionWeb.getNombre() != null) {
            statement.bindString(start + 2, notificacionWeb.getNombre());
        } else {
            statement.bindNull(start + 2);
        }
        // activa is widened from byte to long for binding, so a flag of -1 is stored as -1.
        statement.bindLong(start + 3, notificacionWeb.getActiva());
        // Each string column binds NULL when its field is null, which can happen after Gson reads
        // a JSON null.
        if (notificacionWeb.getEstado() != null) {
            statement.bindString(start + 4, notificacionWeb.getEstado());
        } else {
            statement.bindNull(start + 4);
        }
        if (notificacionWeb.getEstadoNommbre() != null) {
            statement.bindString(start + 5, notificacionWeb.getEstadoNommbre());
        } else {
            statement.bindNull(start + 5);
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NotificacionWeb notificacionWeb) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only notificacion identifies a row, matching PRIMARY KEY(`notificacion`).
        clause.and(notificacion.eq(Long.valueOf(notificacionWeb.getNotificacion())));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this statement run again without error. A second row with the same
        // notificacion would violate the primary key.
        return "CREATE TABLE IF NOT EXISTS `NotificacionWeb`(`notificacion` INTEGER,`nombre` TEXT,`activa` INTEGER,`estado` TEXT,`estadoNommbre` TEXT, PRIMARY KEY(`notificacion`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders 1 to 5 follow the same column order that the bind methods use.
        return "INSERT INTO `NotificacionWeb`(`notificacion`,`nombre`,`activa`,`estado`,`estadoNommbre`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, NotificacionWeb notificacionWeb) {
        int index_notificacion = cursor.getColumnIndex("notificacion");
        if (index_notificacion != -1 && !cursor.isNull(index_notificacion)) {
            notificacionWeb.setNotificacion(cursor.getLong(index_notificacion));
        } else {
            notificacionWeb.setNotificacion(0);
        }
        int index_nombre = cursor.getColumnIndex("nombre");
        if (index_nombre != -1 && !cursor.isNull(index_nombre)) {
            notificacionWeb.setNombre(cursor.getString(index_nombre));
        } else {
            notificacionWeb.setNombre("");
        }
        int index_activa = cursor.getColumnIndex("activa");
        // Each column falls back to 0 or an empty string when it is absent from the cursor (index
        // -1) or NULL, so a stored NULL string reads back as an empty string.
        if (index_activa != -1 && !cursor.isNull(index_activa)) {
            // getInt followed by the cast keeps only the low 8 bits, so a stored 200 reads back as
            // -56 (200 − 256).
            notificacionWeb.setActiva((byte) cursor.getInt(index_activa));
        } else {
            notificacionWeb.setActiva((byte) 0);
        }
        int index_estado = cursor.getColumnIndex("estado");
        if (index_estado != -1 && !cursor.isNull(index_estado)) {
            notificacionWeb.setEstado(cursor.getString(index_estado));
        } else {
            notificacionWeb.setEstado("");
        }
        int index_estadoNommbre = cursor.getColumnIndex("estadoNommbre");
        if (index_estadoNommbre != -1 && !cursor.isNull(index_estadoNommbre)) {
            notificacionWeb.setEstadoNommbre(cursor.getString(index_estadoNommbre));
        } else {
            notificacionWeb.setEstadoNommbre("");
        }
    }

    @Override
    public final boolean exists(NotificacionWeb notificacionWeb, DatabaseWrapper wrapper) {
        // Counts the rows whose notificacion matches the model; DBFlow's save consults this to
        // update an existing row instead of inserting a new one.
        return SQLite.selectCountOf().from(NotificacionWeb.class).where(getPrimaryConditionClause(notificacionWeb)).hasData(wrapper);
    }

    public NotificacionWeb_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final NotificacionWeb newInstance() {
        // Returns a default-filled instance, which loadFromCursor overwrites column by column.
        return new NotificacionWeb();
    }
}
