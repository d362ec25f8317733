/*
 * Maps Categoria to its table for DBFlow. Writes fill the five placeholders of the compiled INSERT
 * in column order, or a ContentValues map. Reads create a model with newInstance and overwrite
 * each field from the cursor. exists and getPrimaryConditionClause match on categoria only, which
 * lets a save of a known id find the existing row.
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
 * Table adapter for {@link Categoria}.
 */
public final class Categoria_Table extends ModelAdapter<Categoria> {
    public final static Property<Long> categoria = new Property(Categoria.class, "categoria");
    public final static Property<String> nombre = new Property(Categoria.class, "nombre");
    public final static Property<Long> categoriaPadre = new Property(Categoria.class, "categoriaPadre");
    public final static Property<Byte> nivel = new Property(Categoria.class, "nivel");
    public final static Property<Integer> nHijos = new Property(Categoria.class, "nHijos");

    /**
     * Same column order as the CREATE and INSERT statements.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{categoria, nombre, categoriaPadre, nivel, nHijos};

    public Categoria_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Categoria model, int start) {
        // A primitive long, always bound; a model that was never given an id writes key 0.
        statement.bindLong(1 + start, model.getCategoria());

        // nombre is the only value that can be null. Null binds NULL at the same index, so the
        // later indices do not shift.
        if (model.getNombre() != null) {
            statement.bindString(2 + start, model.getNombre());
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.getCategoriaPadre());

        // The byte is widened with its sign, so a nivel of -1 binds as -1.
        statement.bindLong(4 + start, model.getNivel());

        statement.bindLong(5 + start, model.getNHijos());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Categoria model) {

        values.put("`categoria`", model.getCategoria());

        // A null nombre stays null, and ContentValues stores it as NULL.
        values.put("`nombre`", model.getNombre() != null ? model.getNombre() : null);
        values.put("`categoriaPadre`", model.getCategoriaPadre());

        values.put("`nivel`", model.getNivel());

        values.put("`nHijos`", model.getNHijos());
    }

    public final void bindToStatement(DatabaseStatement statement, Categoria model) {
        // No offset, so the indices run 1 to 5 in column order.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(Categoria model, DatabaseWrapper wrapper) {
        // Counts rows whose categoria equals the model's id; true when any match.
        return SQLite.selectCountOf().from(Categoria.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Categoria`(`categoria`,`nombre`,`categoriaPadre`,`nivel`,`nHijos`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so column changes here do not reach
        // installed databases.
        return "CREATE TABLE IF NOT EXISTS `Categoria`(`categoria` INTEGER,`nombre` TEXT,`categoriaPadre` INTEGER,`nivel` INTEGER,`nHijos` INTEGER, PRIMARY KEY(`categoria`));";
    }

    @Override
    public final Class<Categoria> getModelClass() {
        return Categoria.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Categoria model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only categoria forms the key, so models that differ only in nombre or nivel match the
        // same row.
        clause.and(categoria.eq(model.getCategoria()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // quoteIfNeeded adds backticks to a bare name, so quoted and unquoted names both match.
        // Unknown names throw.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`categoria`":
                property = categoria;
                break;
            case "`nombre`":
                property = nombre;
                break;
            case "`categoriaPadre`":
                property = categoriaPadre;
                break;
            case "`nivel`":
                property = nivel;
                break;
            case "`nHijos`":
                property = nHijos;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final String getTableName() {
        return "`Categoria`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Categoria model) {
        int index_categoria = cursor.getColumnIndex("categoria");
        // For each numeric field, a missing column (index -1) or a SQL NULL gives 0.
        if (index_categoria != -1 && !cursor.isNull(index_categoria)) {
            model.setCategoria(cursor.getLong(index_categoria));
        } else {
            model.setCategoria(0);
        }
        int index_nombre = cursor.getColumnIndex("nombre");
        if (index_nombre != -1 && !cursor.isNull(index_nombre)) {
            model.setNombre(cursor.getString(index_nombre));
        } else {
            // nombre becomes null here, unlike the no-argument constructor's default.
            model.setNombre(null);
        }
        int index_categoriaPadre = cursor.getColumnIndex("categoriaPadre");
        if (index_categoriaPadre != -1 && !cursor.isNull(index_categoriaPadre)) {
            model.setCategoriaPadre(cursor.getLong(index_categoriaPadre));
        } else {
            model.setCategoriaPadre(0);
        }
        int index_nivel = cursor.getColumnIndex("nivel");
        if (index_nivel != -1 && !cursor.isNull(index_nivel)) {
            // The cast keeps the low 8 bits, so a stored 200 reads back as -56.
            model.setNivel((byte) cursor.getInt(index_nivel));
        } else {
            model.setNivel((byte) 0);
        }
        int index_nHijos = cursor.getColumnIndex("nHijos");
        if (index_nHijos != -1 && !cursor.isNull(index_nHijos)) {
            model.setNHijos(cursor.getInt(index_nHijos));
        } else {
            model.setNHijos(0);
        }
    }

    @Override
    public final Categoria newInstance() {
        // loadFromCursor overwrites each field of this instance in turn.
        return new Categoria();
    }
}
