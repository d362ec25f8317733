/*
 * Maps Sector objects to and from the Sector table in SQLite through DBFlow's ModelAdapter
 * contract. The static Property fields name the five columns for typed queries, and
 * getCreationQuery defines the table with sector as its primary key. bindToInsertStatement and
 * bindToInsertValues write a model's fields in the creation-query column order, and loadFromCursor
 * reads them back by column name. exists and getPrimaryConditionClause both match on sector alone,
 * so two models with equal sector values address the same row.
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

public final class Sector_Table extends ModelAdapter<Sector> {
  /**
   * Typed column references for building WHERE and ORDER BY clauses; sector is the only one used
   * by getPrimaryConditionClause.
   */
  public static final Property<Long> sector = new Property<Long>(Sector.class, "sector");

  public static final Property<String> nombre = new Property<String>(Sector.class, "nombre");

  public static final Property<String> nombreSeo = new Property<String>(Sector.class, "nombreSeo");

  /**
   * orden and activo are Byte-typed properties over INTEGER columns, and loadFromCursor narrows
   * the stored integer to a byte.
   */
  public static final Property<Byte> orden = new Property<Byte>(Sector.class, "orden");

  public static final Property<Byte> activo = new Property<Byte>(Sector.class, "activo");

  /**
   * This order matches the creation query and the bind positions 1 to 5 in bindToInsertStatement,
   * so adding a column means changing all three together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{sector,nombre,nombreSeo,orden,activo};

  /**
   * databaseHolder is not used; only the definition is passed to the superclass.
   */
  public Sector_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getTableName() {
    return "`Sector`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded lets callers pass either nombre or `nombre`, and both reach the
    // backtick-quoted case labels; matching is case-sensitive, so Nombre falls to the default and
    // throws.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`sector`": {
        return sector;
      }
      case "`nombre`": {
        return nombre;
      }
      case "`nombreSeo`": {
        return nombreSeo;
      }
      case "`orden`": {
        return orden;
      }
      case "`activo`": {
        return activo;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so a column change here does
    // not alter a table already on the device.
    return "CREATE TABLE IF NOT EXISTS `Sector`(`sector` INTEGER,`nombre` TEXT,`nombreSeo` TEXT,`orden` INTEGER,`activo` INTEGER, PRIMARY KEY(`sector`));";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Sector model, int start) {
    // Positions are 1-based and shifted by start: with start 0 the five values take positions 1 to
    // 5, and with start 5 they take 6 to 10.
    statement.bindLong(1 + start, model.getSector());
    if (model.getNombre() != null) {
      statement.bindString(2 + start, model.getNombre());
    } else {
      // A null nombre takes bindNull for this position instead of binding a string.
      statement.bindNull(2 + start);
    }
    if (model.getNombreSeo() != null) {
      statement.bindString(3 + start, model.getNombreSeo());
    } else {
      statement.bindNull(3 + start);
    }
    statement.bindLong(4 + start, model.getOrden());
    statement.bindLong(5 + start, model.getActivo());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Sector model) {
    // Keys carry the same backtick quoting as the creation query, and a null string is put
    // explicitly so the column is written as NULL rather than left out.
    values.put("`sector`", model.getSector());
    if (model.getNombre() != null) {
      values.put("`nombre`", model.getNombre());
    } else {
      values.put("`nombre`", (String) null);
    }
    if (model.getNombreSeo() != null) {
      values.put("`nombreSeo`", model.getNombreSeo());
    } else {
      values.put("`nombreSeo`", (String) null);
    }
    values.put("`orden`", model.getOrden());
    values.put("`activo`", model.getActivo());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Sector model) {
    // Binds with start 0, reusing the insert layout at positions 1 to 5.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(Sector model, DatabaseWrapper wrapper) {
    // Counts rows whose sector equals the model's, so a stored row with that key makes this true
    // regardless of its other columns.
    return SQLite.selectCountOf().from(Sector.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<Sector> getModelClass() {
    return Sector.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Sector model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only sector is part of the key, so the clause holds a single equality, for example sector =
    // 7 for a model whose sector is 7.
    clause.and(sector.eq(model.getSector()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Sector model) {
    // Columns are found by name, not position, so any column order in the cursor works; a missing
    // column gives index -1 and takes the default branch.
    int index_sector = cursor.getColumnIndex("sector");
    if(index_sector != -1 && !cursor.isNull(index_sector)) {
      model.setSector(cursor.getLong(index_sector));
    } else {
      model.setSector(0);
    }
    int index_nombre = cursor.getColumnIndex("nombre");
    if(index_nombre != -1 && !cursor.isNull(index_nombre)) {
      model.setNombre(cursor.getString(index_nombre));
    } else {
      // Unlike the numeric fields, which fall back to 0, a missing or NULL nombre is loaded as
      // null.
      model.setNombre(null);
    }
    int index_nombreSeo = cursor.getColumnIndex("nombreSeo");
    if(index_nombreSeo != -1 && !cursor.isNull(index_nombreSeo)) {
      model.setNombreSeo(cursor.getString(index_nombreSeo));
    } else {
      model.setNombreSeo(null);
    }
    int index_orden = cursor.getColumnIndex("orden");
    if(index_orden != -1 && !cursor.isNull(index_orden)) {
      // getInt followed by a byte cast keeps only the low 8 bits, so a stored 300 loads as 44 and
      // a stored 200 loads as -56.
      model.setOrden((byte)cursor.getInt(index_orden));
    } else {
      model.setOrden((byte)0);
    }
    int index_activo = cursor.getColumnIndex("activo");
    if(index_activo != -1 && !cursor.isNull(index_activo)) {
      model.setActivo((byte)cursor.getInt(index_activo));
    } else {
      model.setActivo((byte)0);
    }
  }

  @Override
  public final Sector newInstance() {
    // Blank model for loadFromCursor to fill; every branch there calls a setter, so each field is
    // assigned during a load.
    return new Sector();
  }
}
