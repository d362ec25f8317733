/*
 * Maps SubSector objects to the SubSector SQLite table for DBFlow, using three columns: sector as
 * the primary key, nombre, and sectorPadre. Writes either bind fields at positions 1 to 3 offset
 * by start or fill ContentValues keyed by quoted column name. loadFromCursor reads the fields back
 * by name and fills in defaults, while exists and getPrimaryConditionClause match on sector only.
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

public final class SubSector_Table extends ModelAdapter<SubSector> {
  public static final Property<Long> sector = new Property<Long>(SubSector.class, "sector");

  public static final Property<String> nombre = new Property<String>(SubSector.class, "nombre");

  /**
   * sectorPadre is stored as a plain INTEGER with no REFERENCES clause in the creation query, so
   * no constraint ties its value to another table.
   */
  public static final Property<Long> sectorPadre = new Property<Long>(SubSector.class, "sectorPadre");

  /**
   * This order matches the creation query and the bind positions sector 1, nombre 2 and
   * sectorPadre 3, each plus start.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{sector,nombre,sectorPadre};

  public SubSector_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getTableName() {
    return "`SubSector`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Accepts plain or backtick-quoted names; an unknown or differently cased name reaches the
    // default and throws IllegalArgumentException.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`sector`": {
        return sector;
      }
      case "`nombre`": {
        return nombre;
      }
      case "`sectorPadre`": {
        return sectorPadre;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // Column names follow the Java fields, not the JSON keys id_subsector and id_sector.
    return "CREATE TABLE IF NOT EXISTS `SubSector`(`sector` INTEGER,`nombre` TEXT,`sectorPadre` INTEGER, PRIMARY KEY(`sector`));";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubSector model, int start) {
    // With start 0 the values take positions 1 to 3, and with start 3 they take 4 to 6.
    statement.bindLong(1 + start, model.getSector());
    if (model.getNombre() != null) {
      statement.bindString(2 + start, model.getNombre());
    } else {
      // A null nombre uses bindNull at this position.
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.getSectorPadre());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SubSector model) {
    values.put("`sector`", model.getSector());
    if (model.getNombre() != null) {
      values.put("`nombre`", model.getNombre());
    } else {
      values.put("`nombre`", (String) null);
    }
    values.put("`sectorPadre`", model.getSectorPadre());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SubSector model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(SubSector model, DatabaseWrapper wrapper) {
    // True when some row has the same sector, even if its nombre or sectorPadre differ.
    return SQLite.selectCountOf().from(SubSector.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<SubSector> getModelClass() {
    return SubSector.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubSector model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For example, a model with sector 12 yields the single condition sector = 12.
    clause.and(sector.eq(model.getSector()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SubSector model) {
    // If a column is missing (index -1) or NULL, the ids get 0 and nombre gets "".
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
      model.setNombre("");
    }
    int index_sectorPadre = cursor.getColumnIndex("sectorPadre");
    if(index_sectorPadre != -1 && !cursor.isNull(index_sectorPadre)) {
      model.setSectorPadre(cursor.getLong(index_sectorPadre));
    } else {
      model.setSectorPadre(0);
    }
  }

  @Override
  public final SubSector newInstance() {
    // Starts from 0, an empty string and 0, which loadFromCursor then overwrites field by field.
    return new SubSector();
  }
}
