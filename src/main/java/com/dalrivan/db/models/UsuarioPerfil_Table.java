/*
 * Maps UsuarioPerfil objects to and from a sixteen-column SQLite table keyed on usuario, as a
 * DBFlow ModelAdapter. Writes either bind values by position into the compiled INSERT through
 * bindToInsertStatement or fill ContentValues keyed by quoted column names. Reads go through
 * loadFromCursor, which finds each column by name. The static Property fields are shared by
 * getProperty, getAllColumnProperties and getPrimaryConditionClause. The column order in
 * ALL_COLUMN_PROPERTIES, the INSERT text and the bind offsets must stay identical, or values land
 * in the wrong columns.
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

public final class UsuarioPerfil_Table extends ModelAdapter<UsuarioPerfil> {
   /**
    * Primary-key column; getPrimaryConditionClause, and through it exists, match rows on this
    * value alone.
    */
   public static final Property<Long> usuario;
   public static final Property<Byte> blogger;
   public static final Property<String> dni;
   public static final Property<Integer> usuariosSeguidores;
   public static final Property<String> imagenAvatar;
   public static final Property<Integer> usuariosSeguidos;
   public static final Property<Integer> tiendasSeguidas;
   public static final Property<Byte> sigueUsuario;
   public static final Property<Byte> compras;
   public static final Property<Byte> codigos;
   public static final Property<Byte> sorteos;
   public static final Property<Byte> euros;
   public static final Property<Byte> descargas;
   public static final Property<Float> cashback;
   public static final Property<Byte> cashbackActivo;
   public static final Property<Integer> numMensajesSinLeer;
   /**
    * Same sixteen columns in the same order as the INSERT column list; getAllColumnProperties
    * hands out this very array, not a copy.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   static {
      usuario = new Property(UsuarioPerfil.class, "usuario");
      blogger = new Property(UsuarioPerfil.class, "blogger");
      dni = new Property(UsuarioPerfil.class, "dni");
      usuariosSeguidores = new Property(UsuarioPerfil.class, "usuariosSeguidores");
      imagenAvatar = new Property(UsuarioPerfil.class, "imagenAvatar");
      usuariosSeguidos = new Property(UsuarioPerfil.class, "usuariosSeguidos");
      tiendasSeguidas = new Property(UsuarioPerfil.class, "tiendasSeguidas");
      sigueUsuario = new Property(UsuarioPerfil.class, "sigueUsuario");
      compras = new Property(UsuarioPerfil.class, "compras");
      codigos = new Property(UsuarioPerfil.class, "codigos");
      sorteos = new Property(UsuarioPerfil.class, "sorteos");
      euros = new Property(UsuarioPerfil.class, "euros");
      descargas = new Property(UsuarioPerfil.class, "descargas");
      cashback = new Property(UsuarioPerfil.class, "cashback");
      cashbackActivo = new Property(UsuarioPerfil.class, "cashbackActivo");
      numMensajesSinLeer = new Property(UsuarioPerfil.class, "numMensajesSinLeer");
      // Adding or reordering a column here means changing the INSERT text, the creation query, the
      // bind offsets, getProperty and loadFromCursor together.
      ALL_COLUMN_PROPERTIES = new IProperty[]{usuario, blogger, dni, usuariosSeguidores, imagenAvatar, usuariosSeguidos, tiendasSeguidas, sigueUsuario, compras, codigos, sorteos, euros, descargas, cashback, cashbackActivo, numMensajesSinLeer};
   }

   /**
    * Only the database definition is passed on to ModelAdapter.
    */
   public UsuarioPerfil_Table(DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   /**
    * Fills placeholders start+1 through start+16 in INSERT column order, so with start 0 usuario
    * goes to 1 and numMensajesSinLeer to 16. A nonzero start shifts every position to leave room
    * for values bound ahead of these. Byte and int fields widen to long through bindLong.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, UsuarioPerfil perfil, int start) {
      statement.bindLong(start + 1, perfil.getUsuario());
      statement.bindLong(start + 2, perfil.getBlogger());
      // dni and imagenAvatar are the only object values, so null is bound as SQL NULL instead of a
      // string. On reload loadFromCursor turns that NULL into "": a null dni goes to bindNull(3),
      // is stored as NULL and comes back through setDni("").
      String text = perfil.getDni();
      if(text != null) {
         statement.bindString(start + 3, text);
      } else {
         statement.bindNull(start + 3);
      }

      statement.bindLong(start + 4, perfil.getUsuariosSeguidores());
      text = perfil.getImagenAvatar();
      if(text != null) {
         statement.bindString(start + 5, text);
      } else {
         statement.bindNull(start + 5);
      }

      statement.bindLong(start + 6, perfil.getUsuariosSeguidos());
      statement.bindLong(start + 7, perfil.getTiendasSeguidas());
      statement.bindLong(start + 8, perfil.getSigueUsuario());
      statement.bindLong(start + 9, perfil.getCompras());
      statement.bindLong(start + 10, perfil.getCodigos());
      statement.bindLong(start + 11, perfil.getSorteos());
      statement.bindLong(start + 12, perfil.getEuros());
      statement.bindLong(start + 13, perfil.getDescargas());
      // The float is widened to double for the REAL column and later narrowed back by getFloat
      // when read.
      statement.bindDouble(start + 14, perfil.getCashback());
      statement.bindLong(start + 15, perfil.getCashbackActivo());
      statement.bindLong(start + 16, perfil.getNumMensajesSinLeer());
   }

   /**
    * Keys carry backticks, the same form getProperty matches after quoting. The two String getters
    * may put null, which stores SQL NULL.
    */
   public final void bindToInsertValues(ContentValues values, UsuarioPerfil perfil) {
      values.put("`usuario`", Long.valueOf(perfil.getUsuario()));
      values.put("`blogger`", Byte.valueOf(perfil.getBlogger()));
      values.put("`dni`", perfil.getDni());
      values.put("`usuariosSeguidores`", Integer.valueOf(perfil.getUsuariosSeguidores()));
      values.put("`imagenAvatar`", perfil.getImagenAvatar());
      values.put("`usuariosSeguidos`", Integer.valueOf(perfil.getUsuariosSeguidos()));
      values.put("`tiendasSeguidas`", Integer.valueOf(perfil.getTiendasSeguidas()));
      values.put("`sigueUsuario`", Byte.valueOf(perfil.getSigueUsuario()));
      values.put("`compras`", Byte.valueOf(perfil.getCompras()));
      values.put("`codigos`", Byte.valueOf(perfil.getCodigos()));
      values.put("`sorteos`", Byte.valueOf(perfil.getSorteos()));
      values.put("`euros`", Byte.valueOf(perfil.getEuros()));
      values.put("`descargas`", Byte.valueOf(perfil.getDescargas()));
      values.put("`cashback`", Float.valueOf(perfil.getCashback()));
      values.put("`cashbackActivo`", Byte.valueOf(perfil.getCashbackActivo()));
      values.put("`numMensajesSinLeer`", Integer.valueOf(perfil.getNumMensajesSinLeer()));
   }

   /**
    * Offset 0 lines the sixteen values up with placeholders 1 to 16 of getCompiledStatementQuery.
    */
   public final void bindToStatement(DatabaseStatement statement, UsuarioPerfil perfil) {
      this.bindToInsertStatement(statement, perfil, 0);
   }

   /**
    * Runs a COUNT query filtered only on this model's usuario, so it reports whether any stored
    * row shares the key, whatever its other columns hold.
    */
   public final boolean exists(UsuarioPerfil perfil, DatabaseWrapper wrapper) {
      return SQLite.selectCountOf().from(UsuarioPerfil.class).where(getPrimaryConditionClause(perfil)).hasData(wrapper);
   }

   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   /**
    * Sixteen placeholders, matched one to one with the offsets in bindToInsertStatement.
    */
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `UsuarioPerfil`(`usuario`,`blogger`,`dni`,`usuariosSeguidores`,`imagenAvatar`,`usuariosSeguidos`,`tiendasSeguidas`,`sigueUsuario`,`compras`,`codigos`,`sorteos`,`euros`,`descargas`,`cashback`,`cashbackActivo`,`numMensajesSinLeer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * IF NOT EXISTS makes a repeat run leave an existing table alone. Byte and int fields become
    * INTEGER and cashback REAL. No NOT NULL constraint appears, so the NULLs bound for dni and
    * imagenAvatar are accepted.
    */
   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `UsuarioPerfil`(`usuario` INTEGER,`blogger` INTEGER,`dni` TEXT,`usuariosSeguidores` INTEGER,`imagenAvatar` TEXT,`usuariosSeguidos` INTEGER,`tiendasSeguidas` INTEGER,`sigueUsuario` INTEGER,`compras` INTEGER,`codigos` INTEGER,`sorteos` INTEGER,`euros` INTEGER,`descargas` INTEGER,`cashback` REAL,`cashbackActivo` INTEGER,`numMensajesSinLeer` INTEGER, PRIMARY KEY(`usuario`));";
   }

   public final Class<UsuarioPerfil> getModelClass() {
      return UsuarioPerfil.class;
   }

   /**
    * The clause holds a single equality on usuario. Two profiles with the same usuario therefore
    * match the same row even if every other field differs.
    */
   public final OperatorGroup getPrimaryConditionClause(UsuarioPerfil perfil) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(usuario.eq(Long.valueOf(perfil.getUsuario())));
      return clause;
   }

   /**
    * quoteIfNeeded wraps a bare name in backticks, so both "dni" and "`dni`" reach the same case.
    */
   public final Property getProperty(String columnName) {
      switch(com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
      case "`usuario`":
         return usuario;
      case "`blogger`":
         return blogger;
      case "`dni`":
         return dni;
      case "`usuariosSeguidores`":
         return usuariosSeguidores;
      case "`imagenAvatar`":
         return imagenAvatar;
      case "`usuariosSeguidos`":
         return usuariosSeguidos;
      case "`tiendasSeguidas`":
         return tiendasSeguidas;
      case "`sigueUsuario`":
         return sigueUsuario;
      case "`compras`":
         return compras;
      case "`codigos`":
         return codigos;
      case "`sorteos`":
         return sorteos;
      case "`euros`":
         return euros;
      case "`descargas`":
         return descargas;
      case "`cashback`":
         return cashback;
      case "`cashbackActivo`":
         return cashbackActivo;
      case "`numMensajesSinLeer`":
         return numMensajesSinLeer;
      default:
         // Any name outside these sixteen ends up here, including valid columns of other tables.
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
      }
   }

   public final String getTableName() {
      return "`UsuarioPerfil`";
   }

   /**
    * Columns are found by unquoted name, so their order within the cursor does not matter, and
    * each field is overwritten whether or not the cursor holds it.
    */
   public final void loadFromCursor(Cursor cursor, UsuarioPerfil perfil) {
      int columnIndex = cursor.getColumnIndex("usuario");
      // A column missing from the cursor (index -1) and a SQL NULL are treated alike. Both leave
      // the field at 0, 0.0 or "", so a row lacking a column cannot be told apart from one
      // holding zero.
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setUsuario(cursor.getLong(columnIndex));
      } else {
         perfil.setUsuario(0L);
      }

      columnIndex = cursor.getColumnIndex("blogger");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         // SQLite returns the column as int and the cast keeps only the low eight bits, so a
         // stored 200 reads back as -56.
         perfil.setBlogger((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setBlogger((byte)0);
      }

      columnIndex = cursor.getColumnIndex("dni");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setDni(cursor.getString(columnIndex));
      } else {
         // Text fields come back as "" rather than null when NULL or absent, so a null written
         // through bindToInsertStatement does not come back as null.
         perfil.setDni("");
      }

      columnIndex = cursor.getColumnIndex("usuariosSeguidores");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setUsuariosSeguidores(cursor.getInt(columnIndex));
      } else {
         perfil.setUsuariosSeguidores(0);
      }

      columnIndex = cursor.getColumnIndex("imagenAvatar");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setImagenAvatar(cursor.getString(columnIndex));
      } else {
         perfil.setImagenAvatar("");
      }

      columnIndex = cursor.getColumnIndex("usuariosSeguidos");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setUsuariosSeguidos(cursor.getInt(columnIndex));
      } else {
         perfil.setUsuariosSeguidos(0);
      }

      columnIndex = cursor.getColumnIndex("tiendasSeguidas");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setTiendasSeguidas(cursor.getInt(columnIndex));
      } else {
         perfil.setTiendasSeguidas(0);
      }

      columnIndex = cursor.getColumnIndex("sigueUsuario");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setSigueUsuario((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setSigueUsuario((byte)0);
      }

      columnIndex = cursor.getColumnIndex("compras");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setCompras((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setCompras((byte)0);
      }

      columnIndex = cursor.getColumnIndex("codigos");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setCodigos((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setCodigos((byte)0);
      }

      columnIndex = cursor.getColumnIndex("sorteos");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setSorteos((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setSorteos((byte)0);
      }

      columnIndex = cursor.getColumnIndex("euros");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setEuros((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setEuros((byte)0);
      }

      columnIndex = cursor.getColumnIndex("descargas");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setDescargas((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setDescargas((byte)0);
      }

      columnIndex = cursor.getColumnIndex("cashback");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         // Read with getFloat to match the float field. A REAL stored from a double may differ
         // from the original in its last digits.
         perfil.setCashback(cursor.getFloat(columnIndex));
      } else {
         perfil.setCashback(0.0F);
      }

      columnIndex = cursor.getColumnIndex("cashbackActivo");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setCashbackActivo((byte)cursor.getInt(columnIndex));
      } else {
         perfil.setCashbackActivo((byte)0);
      }

      columnIndex = cursor.getColumnIndex("numMensajesSinLeer");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         perfil.setNumMensajesSinLeer(cursor.getInt(columnIndex));
      } else {
         perfil.setNumMensajesSinLeer(0);
      }
   }

   /**
    * Returns a new model with only its constructor's defaults. loadFromCursor then sets all
    * sixteen fields.
    */
   public final UsuarioPerfil newInstance() {
      return new UsuarioPerfil();
   }
}
