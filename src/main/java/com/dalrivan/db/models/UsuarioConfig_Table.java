/*
 * Maps UsuarioConfig objects to the UsuarioConfig SQLite table through DBFlow's ModelAdapter,
 * covering ten columns keyed by usuario. The static properties and getProperty give typed column
 * references for queries. bindToInsertStatement and bindToInsertValues write the fields in
 * creation-query order, and loadFromCursor reads them back by column name, turning absent or NULL
 * values into 0 or an empty string. exists and getPrimaryConditionClause both match on usuario
 * alone, so that value by itself identifies a row.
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

public final class UsuarioConfig_Table extends ModelAdapter<UsuarioConfig> {
  /**
   * usuario is the primary key column and the only one used in getPrimaryConditionClause.
   */
  public static final Property<Long> usuario = new Property<Long>(UsuarioConfig.class, "usuario");

  public static final Property<String> nombre = new Property<String>(UsuarioConfig.class, "nombre");

  public static final Property<String> apellidos = new Property<String>(UsuarioConfig.class, "apellidos");

  public static final Property<String> cp = new Property<String>(UsuarioConfig.class, "cp");

  public static final Property<String> sexo = new Property<String>(UsuarioConfig.class, "sexo");

  public static final Property<String> direccion = new Property<String>(UsuarioConfig.class, "direccion");

  /**
   * provincia and municipio are the only INTEGER columns besides usuario; every other column is
   * TEXT.
   */
  public static final Property<Integer> provincia = new Property<Integer>(UsuarioConfig.class, "provincia");

  public static final Property<Integer> municipio = new Property<Integer>(UsuarioConfig.class, "municipio");

  public static final Property<String> telefono = new Property<String>(UsuarioConfig.class, "telefono");

  /**
   * fechaNacimiento is kept as TEXT, so it holds whatever string the model carries, and SQLite
   * applies no date check to it.
   */
  public static final Property<String> fechaNacimiento = new Property<String>(UsuarioConfig.class, "fechaNacimiento");

  /**
   * Ten entries, in the same order as the creation query columns and the bind positions 1 to 10.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{usuario,nombre,apellidos,cp,sexo,direccion,provincia,municipio,telefono,fechaNacimiento};

  /**
   * databaseHolder is unused; only the definition reaches the superclass.
   */
  public UsuarioConfig_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getTableName() {
    return "`UsuarioConfig`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to the backtick form of the case labels, so usuario and `usuario` both
    // match; any other name throws.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`usuario`": {
        return usuario;
      }
      case "`nombre`": {
        return nombre;
      }
      case "`apellidos`": {
        return apellidos;
      }
      case "`cp`": {
        return cp;
      }
      case "`sexo`": {
        return sexo;
      }
      case "`direccion`": {
        return direccion;
      }
      case "`provincia`": {
        return provincia;
      }
      case "`municipio`": {
        return municipio;
      }
      case "`telefono`": {
        return telefono;
      }
      case "`fechaNacimiento`": {
        return fechaNacimiento;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added here is not added to an
    // installed database by this query.
    return "CREATE TABLE IF NOT EXISTS `UsuarioConfig`(`usuario` INTEGER,`nombre` TEXT,`apellidos` TEXT,`cp` TEXT,`sexo` TEXT,`direccion` TEXT,`provincia` INTEGER,`municipio` INTEGER,`telefono` TEXT,`fechaNacimiento` TEXT, PRIMARY KEY(`usuario`));";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UsuarioConfig model, int start) {
    // Positions run from 1 to 10 plus start: usuario is at 1+start, provincia at 7+start and
    // fechaNacimiento at 10+start. Each null string gets bindNull, so every position is bound.
    statement.bindLong(1 + start, model.getUsuario());
    if (model.getNombre() != null) {
      statement.bindString(2 + start, model.getNombre());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getApellidos() != null) {
      statement.bindString(3 + start, model.getApellidos());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getCp() != null) {
      statement.bindString(4 + start, model.getCp());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getSexo() != null) {
      statement.bindString(5 + start, model.getSexo());
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getDireccion() != null) {
      statement.bindString(6 + start, model.getDireccion());
    } else {
      statement.bindNull(6 + start);
    }
    // provincia and municipio go through bindLong with no null branch, unlike the string columns.
    statement.bindLong(7 + start, model.getProvincia());
    statement.bindLong(8 + start, model.getMunicipio());
    if (model.getTelefono() != null) {
      statement.bindString(9 + start, model.getTelefono());
    } else {
      statement.bindNull(9 + start);
    }
    if (model.getFechaNacimiento() != null) {
      statement.bindString(10 + start, model.getFechaNacimiento());
    } else {
      statement.bindNull(10 + start);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UsuarioConfig model) {
    // Covers the same ten columns as the statement binding, keyed by quoted name; a null string is
    // put as an explicit null so its key is still present.
    values.put("`usuario`", model.getUsuario());
    if (model.getNombre() != null) {
      values.put("`nombre`", model.getNombre());
    } else {
      values.put("`nombre`", (String) null);
    }
    if (model.getApellidos() != null) {
      values.put("`apellidos`", model.getApellidos());
    } else {
      values.put("`apellidos`", (String) null);
    }
    if (model.getCp() != null) {
      values.put("`cp`", model.getCp());
    } else {
      values.put("`cp`", (String) null);
    }
    if (model.getSexo() != null) {
      values.put("`sexo`", model.getSexo());
    } else {
      values.put("`sexo`", (String) null);
    }
    if (model.getDireccion() != null) {
      values.put("`direccion`", model.getDireccion());
    } else {
      values.put("`direccion`", (String) null);
    }
    values.put("`provincia`", model.getProvincia());
    values.put("`municipio`", model.getMunicipio());
    if (model.getTelefono() != null) {
      values.put("`telefono`", model.getTelefono());
    } else {
      values.put("`telefono`", (String) null);
    }
    if (model.getFechaNacimiento() != null) {
      values.put("`fechaNacimiento`", model.getFechaNacimiento());
    } else {
      values.put("`fechaNacimiento`", (String) null);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UsuarioConfig model) {
    // Reuses the insert layout with an offset of 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(UsuarioConfig model, DatabaseWrapper wrapper) {
    // Counts rows with the model's usuario and returns true when such a row is found, whatever its
    // other columns hold.
    return SQLite.selectCountOf().from(UsuarioConfig.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<UsuarioConfig> getModelClass() {
    return UsuarioConfig.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UsuarioConfig model) {
    OperatorGroup clause = OperatorGroup.clause();
    // For example, a model with usuario 42 gives the clause usuario = 42.
    clause.and(usuario.eq(model.getUsuario()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UsuarioConfig model) {
    // Every column is optional. An index of -1 or a NULL value leaves numeric fields at 0 and
    // string fields at "", so a query that selects only some columns still loads without
    // throwing.
    int index_usuario = cursor.getColumnIndex("usuario");
    if(index_usuario != -1 && !cursor.isNull(index_usuario)) {
      model.setUsuario(cursor.getLong(index_usuario));
    } else {
      model.setUsuario(0);
    }
    int index_nombre = cursor.getColumnIndex("nombre");
    if(index_nombre != -1 && !cursor.isNull(index_nombre)) {
      model.setNombre(cursor.getString(index_nombre));
    } else {
      // A NULL stored for a null nombre reads back as an empty string, so null becomes empty on a
      // round trip; the same holds for every other TEXT column here.
      model.setNombre("");
    }
    int index_apellidos = cursor.getColumnIndex("apellidos");
    if(index_apellidos != -1 && !cursor.isNull(index_apellidos)) {
      model.setApellidos(cursor.getString(index_apellidos));
    } else {
      model.setApellidos("");
    }
    int index_cp = cursor.getColumnIndex("cp");
    if(index_cp != -1 && !cursor.isNull(index_cp)) {
      model.setCp(cursor.getString(index_cp));
    } else {
      model.setCp("");
    }
    int index_sexo = cursor.getColumnIndex("sexo");
    if(index_sexo != -1 && !cursor.isNull(index_sexo)) {
      model.setSexo(cursor.getString(index_sexo));
    } else {
      model.setSexo("");
    }
    int index_direccion = cursor.getColumnIndex("direccion");
    if(index_direccion != -1 && !cursor.isNull(index_direccion)) {
      model.setDireccion(cursor.getString(index_direccion));
    } else {
      model.setDireccion("");
    }
    int index_provincia = cursor.getColumnIndex("provincia");
    if(index_provincia != -1 && !cursor.isNull(index_provincia)) {
      // Read with getInt, so the stored INTEGER is taken as a 32-bit value.
      model.setProvincia(cursor.getInt(index_provincia));
    } else {
      model.setProvincia(0);
    }
    int index_municipio = cursor.getColumnIndex("municipio");
    if(index_municipio != -1 && !cursor.isNull(index_municipio)) {
      model.setMunicipio(cursor.getInt(index_municipio));
    } else {
      model.setMunicipio(0);
    }
    int index_telefono = cursor.getColumnIndex("telefono");
    if(index_telefono != -1 && !cursor.isNull(index_telefono)) {
      model.setTelefono(cursor.getString(index_telefono));
    } else {
      model.setTelefono("");
    }
    int index_fechaNacimiento = cursor.getColumnIndex("fechaNacimiento");
    if(index_fechaNacimiento != -1 && !cursor.isNull(index_fechaNacimiento)) {
      model.setFechaNacimiento(cursor.getString(index_fechaNacimiento));
    } else {
      model.setFechaNacimiento("");
    }
  }

  @Override
  public final UsuarioConfig newInstance() {
    // Blank instance for loadFromCursor to fill; each of the ten fields gets a setter call there.
    return new UsuarioConfig();
  }
}
