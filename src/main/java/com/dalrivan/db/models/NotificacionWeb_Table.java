package com.dalrivan.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.g;

/**
 * Column order notificacion, nombre, activa, estado, estadoNommbre must stay the same in
 * ALL_COLUMN_PROPERTIES, the CREATE and INSERT text, and the bind indices.
 */
public final class NotificacionWeb_Table extends g<NotificacionWeb> {
    public static final a_2[] ALL_COLUMN_PROPERTIES;
    public static final b_2<Byte> activa = new b_2<>(NotificacionWeb.class, "activa");
    public static final b_2<String> estado = new b_2<>(NotificacionWeb.class, "estado");
    /**
     * The column is spelled estadoNommbre, as on the field. getProperty, the SQL and
     * loadFromCursor all use this same spelling.
     */
    public static final b_2<String> estadoNommbre = new b_2<>(NotificacionWeb.class, "estadoNommbre");
    public static final b_2<String> nombre = new b_2<>(NotificacionWeb.class, "nombre");
    public static final b_2<Long> notificacion = new b_2<>(NotificacionWeb.class, "notificacion");

    static {
        a_2[] columns = new a_2[5];
        columns[0] = notificacion;
        columns[1] = nombre;
        columns[2] = activa;
        columns[3] = estado;
        columns[4] = estadoNommbre;
        ALL_COLUMN_PROPERTIES = columns;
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // Only the five backtick-quoted names match here. Any other name throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.e.c_2.b(columnName)) {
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
        // Each String column is put as given, so a null field is stored as NULL.
        contentValues.put("`notificacion`", Long.valueOf(notificacionWeb.getNotificacion()));
        contentValues.put("`nombre`", notificacionWeb.getNombre() != null ? notificacionWeb.getNombre() : null);
        contentValues.put("`activa`", Byte.valueOf(notificacionWeb.getActiva()));
        contentValues.put("`estado`", notificacionWeb.getEstado() != null ? notificacionWeb.getEstado() : null);
        contentValues.put("`estadoNommbre`", notificacionWeb.getEstadoNommbre() != null ? notificacionWeb.getEstadoNommbre() : null);
    }

    public final void bindToStatement(f_2 statement, NotificacionWeb notificacionWeb) {
        bindToInsertStatement(statement, notificacionWeb, 0);
    }

    @Override
    public final void bindToInsertStatement(f_2 statement, NotificacionWeb notificacionWeb, int i) {
        // Statement parameters are 1-based, so with offset i the five columns bind to i+1 through
        // i+5. bindToStatement passes i = 0.
        statement.a(i + 1, notificacionWeb.getNotificacion());
        if (notificacionWeb.getNombre() != null) {
            statement.a(i + 2, notificacionWeb.getNombre());
        } else {
            statement.a(i + 2);
        }
        statement.a(i + 3, notificacionWeb.getActiva());
        if (notificacionWeb.getEstado() != null) {
            statement.a(i + 4, notificacionWeb.getEstado());
        } else {
            statement.a(i + 4);
        }
        if (notificacionWeb.getEstadoNommbre() != null) {
            statement.a(i + 5, notificacionWeb.getEstadoNommbre());
        } else {
            statement.a(i + 5);
        }
    }

    @Override
    public final n getPrimaryConditionClause(NotificacionWeb notificacionWeb) {
        n h = n.h();
        // The condition uses notificacion alone, which matches PRIMARY KEY in getCreationQuery.
        h.a(notificacion.b(Long.valueOf(notificacionWeb.getNotificacion())));
        return h;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so editing this column list does not
        // change a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `NotificacionWeb`(`notificacion` INTEGER,`nombre` TEXT,`activa` INTEGER,`estado` TEXT,`estadoNommbre` TEXT, PRIMARY KEY(`notificacion`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This is a plain INSERT, so a second row with an existing notificacion fails the primary
        // key constraint.
        return "INSERT INTO `NotificacionWeb`(`notificacion`,`nombre`,`activa`,`estado`,`estadoNommbre`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, NotificacionWeb notificacionWeb) {
        // getColumnIndex returns -1 when the cursor lacks the column. A missing column and SQL
        // NULL both give 0.
        int columnIndex = cursor.getColumnIndex("notificacion");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            notificacionWeb.setNotificacion(cursor.getLong(columnIndex));
        } else {
            notificacionWeb.setNotificacion(0);
        }
        int columnIndex2 = cursor.getColumnIndex("nombre");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            notificacionWeb.setNombre(cursor.getString(columnIndex2));
        } else {
            notificacionWeb.setNombre(null);
        }
        int columnIndex3 = cursor.getColumnIndex("activa");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            // Narrowing to byte keeps only the low 8 bits, so a stored 300 reads back as 44.
            notificacionWeb.setActiva((byte) cursor.getInt(columnIndex3));
        } else {
            notificacionWeb.setActiva((byte) 0);
        }
        int columnIndex4 = cursor.getColumnIndex("estado");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            notificacionWeb.setEstado(cursor.getString(columnIndex4));
        } else {
            notificacionWeb.setEstado(null);
        }
        int columnIndex5 = cursor.getColumnIndex("estadoNommbre");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            notificacionWeb.setEstadoNommbre(cursor.getString(columnIndex5));
        } else {
            notificacionWeb.setEstadoNommbre(null);
        }
    }

    @Override
    public final boolean exists(NotificacionWeb notificacionWeb, h hVar) {
        // Existence depends on the primary key only, so any object with the same notificacion
        // counts as present.
        return q.b().a(NotificacionWeb.class).a(new p[]{getPrimaryConditionClause(notificacionWeb)}).b(hVar);
    }

    public NotificacionWeb_Table(c_2 holder, com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final NotificacionWeb newInstance() {
        return new NotificacionWeb();
    }
}
