package com.dalrivan.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.g;

/**
 * Maps SubSector to `SubSector`, keyed on `sector`. The parent link is a plain INTEGER column,
 * `sectorPadre`. The creation query declares no foreign key, so nothing here checks that it points
 * to an existing row.
 */
public final class SubSector_Table extends g<SubSector> {
  public static final b_2<Long> sector = new b_2<Long>(SubSector.class, "sector");

  public static final b_2<String> nombre = new b_2<String>(SubSector.class, "nombre");

  public static final b_2<Long> sectorPadre = new b_2<Long>(SubSector.class, "sectorPadre");

  /**
   * Uses the same order as the CREATE TABLE columns and the bind positions, so all of them must
   * change together.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{sector,nombre,sectorPadre};

  public SubSector_Table(c_2 databaseHolder, com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getTableName() {
    return "`SubSector`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final b_2 getProperty(String columnName) {
    // The cases match backtick-quoted names. Any other column, including one from a different
    // table, throws.
    columnName = com.raizlabs.android.dbflow.e.c_2.b(columnName);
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
    return "CREATE TABLE IF NOT EXISTS `SubSector`(`sector` INTEGER,`nombre` TEXT,`sectorPadre` INTEGER, PRIMARY KEY(`sector`));";
  }

  @Override
  public final void bindToInsertStatement(f_2 statement, SubSector model, int start) {
    // Binds three positions, start + 1 to start + 3. bindToStatement passes start 0, so
    // sectorPadre lands at 3.
    statement.a(1 + start, model.getSector());
    if (model.getNombre() != null) {
      statement.a(2 + start, model.getNombre());
    } else {
      // A null nombre uses the one-argument form at this position.
      statement.a(2 + start);
    }
    statement.a(3 + start, model.getSectorPadre());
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
  public final void bindToStatement(f_2 statement, SubSector model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(SubSector model, h wrapper) {
    // Only sector is compared, so a row with the same sector but a different nombre or sectorPadre
    // counts as existing.
    return q.b().a(SubSector.class).a(getPrimaryConditionClause(model)).b(wrapper);
  }

  @Override
  public final Class<SubSector> getModelClass() {
    return SubSector.class;
  }

  @Override
  public final n getPrimaryConditionClause(SubSector model) {
    n clause = n.h();
    clause.a(sector.b(model.getSector()));
    return clause;
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SubSector model) {
    // If a column is missing (index -1) or NULL, the ids get 0 and nombre gets null.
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
      model.setNombre(null);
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
    return new SubSector();
  }
}
