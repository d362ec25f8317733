/*
 * Maps Perfil to the SQLite table Perfil for DBFlow, with idPerfil as primary key and keyConexion
 * as text. bindToInsertStatement and bindToInsertValues write a model's two fields. loadFromCursor
 * reads them back into a model from newInstance, and exists checks for a row by idPerfil. The
 * column order idPerfil, keyConexion is shared by the property array, both SQL strings and the
 * bind indices.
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

public final class Perfil_Table extends ModelAdapter<Perfil> {
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    public static final Property<Long> idPerfil = new Property<>(Perfil.class, "idPerfil");
    public static final Property<String> keyConexion = new Property<>(Perfil.class, "keyConexion");

    static {
        // Built after both property fields exist, in the same order as the table's columns.
        ALL_COLUMN_PROPERTIES = new IProperty[]{idPerfil, keyConexion};
    }

    @Override
    public final Class<Perfil> getModelClass() {
        return Perfil.class;
    }

    @Override
    public final String getTableName() {
        return "`Perfil`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are backtick-quoted if needed before matching, so idPerfil and `idPerfil` both
        // work; anything else throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`idPerfil`":
                return idPerfil;
            case "`keyConexion`":
                return keyConexion;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Perfil perfil) {
        contentValues.put("`idPerfil`", Long.valueOf(perfil.getIdPerfil()));
        // A null keyConexion is written as SQL NULL.
        contentValues.put("`keyConexion`", perfil.getKeyConexion() != null ? perfil.getKeyConexion() : null);
    }

    public final void bindToStatement(DatabaseStatement statement, Perfil perfil) {
        bindToInsertStatement(statement, perfil, 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Perfil perfil, int start) {
        // Statement parameters are 1-based, so with offset start the columns bind to start+1 and start+2.
        // bindToStatement passes start = 0.
        statement.bindLong(start + 1, perfil.getIdPerfil());
        // The setter and the constructor both reject null, so this null branch covers a field set
        // by other means, such as reflection.
        if (perfil.getKeyConexion() != null) {
            statement.bindString(start + 2, perfil.getKeyConexion());
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Perfil perfil) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched by idPerfil only, so two models with the same id count as the same row.
        clause.and(idPerfil.eq(Long.valueOf(perfil.getIdPerfil())));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated calls harmless, and the primary key allows one row per
        // idPerfil.
        return "CREATE TABLE IF NOT EXISTS `Perfil`(`idPerfil` INTEGER,`keyConexion` TEXT, PRIMARY KEY(`idPerfil`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Perfil`(`idPerfil`,`keyConexion`) VALUES (?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Perfil perfil) {
        int index_idPerfil = cursor.getColumnIndex("idPerfil");
        // A missing column (index -1) or a NULL value gives 0 for the id and an empty string for
        // keyConexion, the same defaults as new Perfil().
        if (index_idPerfil != -1 && !cursor.isNull(index_idPerfil)) {
            perfil.setIdPerfil(cursor.getLong(index_idPerfil));
        } else {
            perfil.setIdPerfil(0);
        }
        int index_keyConexion = cursor.getColumnIndex("keyConexion");
        if (index_keyConexion != -1 && !cursor.isNull(index_keyConexion)) {
            perfil.setKeyConexion(cursor.getString(index_keyConexion));
        } else {
            perfil.setKeyConexion("");
        }
    }

    @Override
    public final boolean exists(Perfil perfil, DatabaseWrapper wrapper) {
        // Returns true when a row with this idPerfil exists; DBFlow's save uses this to pick an
        // update over an insert.
        return SQLite.selectCountOf().from(Perfil.class).where(getPrimaryConditionClause(perfil)).hasData(wrapper);
    }

    public Perfil_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Perfil newInstance() {
        // Returns a default Perfil for loadFromCursor to fill.
        return new Perfil();
    }
}
