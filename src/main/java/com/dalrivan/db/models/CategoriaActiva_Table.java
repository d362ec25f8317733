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
 * Table adapter for {@link CategoriaActiva}.
 */
public final class CategoriaActiva_Table extends g<CategoriaActiva> {
    /**
     * These property names must match the column names in the SQL strings and in loadFromCursor.
     */
    public final static b_2<Long> categoria = new b_2(CategoriaActiva.class, "categoria");
    public final static b_2<Byte> activa = new b_2(CategoriaActiva.class, "activa");

    public final static a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{categoria, activa};

    public CategoriaActiva_Table(c_2 holder, com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Indices follow the column order of getCompiledStatementQuery, shifted by start. With start
     * 0, categoria binds at 1 and activa at 2. A null categoria uses the one-argument call at the
     * same index.
     */
    @Override
    public final void bindToInsertStatement(f_2 statement, CategoriaActiva model, int start) {
        if (model.getCategoria() != null) {
            statement.a(1 + start, model.getCategoria());
        } else {
            statement.a(1 + start);
        }

        statement.a(2 + start, model.getActiva());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CategoriaActiva model) {

        // These keys carry backticks, unlike the bare names that loadFromCursor reads.
        values.put("`categoria`", model.getCategoria() != null ? model.getCategoria() : null);
        values.put("`activa`", model.getActiva());
    }

    public final void bindToStatement(f_2 statement, CategoriaActiva model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(CategoriaActiva model, h wrapper) {
        return q.b().a(CategoriaActiva.class).a(new p[]{this.getPrimaryConditionClause(model)}).b(wrapper);
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CategoriaActiva`(`categoria`,`activa`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // categoria is the only key column. Because it is declared INTEGER, SQLite makes it the
        // rowid alias, so inserting a null categoria gets a generated value.
        return "CREATE TABLE IF NOT EXISTS `CategoriaActiva`(`categoria` INTEGER,`activa` INTEGER, PRIMARY KEY(`categoria`));";
    }

    @Override
    public final Class<CategoriaActiva> getModelClass() {
        return CategoriaActiva.class;
    }

    /**
     * The key clause uses categoria alone, so exists() matches rows on that column only.
     */
    @Override
    public final n getPrimaryConditionClause(CategoriaActiva model) {
        n clause = n.h();
        clause.a(categoria.b(model.getCategoria()));
        return clause;
    }

    @Override
    public final b_2 getProperty(String s) {
        b_2 property;
        // Only the two quoted column names are accepted; any other string throws.
        switch (com.raizlabs.android.dbflow.e.c_2.b(s)) {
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
        // A missing column (-1) or SQL NULL gives null for categoria and 0 for activa. A stored 0
        // and a NULL activa therefore read back the same.
        int columnIndex = cursor.getColumnIndex("categoria");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setCategoria(cursor.getLong(columnIndex));
        } else {
            model.setCategoria(null);
        }
        int columnIndex1 = cursor.getColumnIndex("activa");
        if (columnIndex1 != -1 && !cursor.isNull(columnIndex1)) {
            // The cast keeps only the low 8 bits, so a stored 200 reads back as -56.
            model.setActiva((byte) cursor.getInt(columnIndex1));
        } else {
            model.setActiva((byte) 0);
        }
    }

    @Override
    public final CategoriaActiva newInstance() {
        return new CategoriaActiva();
    }
}
