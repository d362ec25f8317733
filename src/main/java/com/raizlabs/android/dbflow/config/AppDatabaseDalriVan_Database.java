/*
 * Registers the app's database with DBFlow's DatabaseHolder so that later lookups by model class
 * can find it. The constructor does all the work: each table class is tied to this definition and
 * to its ModelAdapter, and each query model class is tied to this definition and to its query
 * adapter. Building one instance with a holder is enough to fill both the holder's map and this
 * definition's own adapter maps. The three getters pass on AppDatabase's marker class, name and
 * version, so changing those constants changes the database DBFlow opens.
 */
package com.raizlabs.android.dbflow.config;

import com.dalrivan.adapter.CategoryDbAdapter;
import com.dalrivan.adapter.ConfiguracionSectorAdapter;
import com.dalrivan.adapter.SectorAdapter;
import com.dalrivan.adapter.SectorDbAdapter;
import com.dalrivan.db.models.AppDatabase;
import com.dalrivan.db.models.Categoria;
import com.dalrivan.db.models.CategoriaActiva;
import com.dalrivan.db.models.CategoriaActiva_Table;
import com.dalrivan.db.models.Categoria_Table;
import com.dalrivan.db.models.Municipio;
import com.dalrivan.db.models.Municipio_Table;
import com.dalrivan.db.models.NotificacionPush;
import com.dalrivan.db.models.NotificacionPush_Table;
import com.dalrivan.db.models.NotificacionWeb;
import com.dalrivan.db.models.NotificacionWeb_Table;
import com.dalrivan.db.models.Perfil;
import com.dalrivan.db.models.Perfil_Table;
import com.dalrivan.db.models.Permisos;
import com.dalrivan.db.models.Permisos_Table;
import com.dalrivan.db.models.Provincia;
import com.dalrivan.db.models.Provincia_Table;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.SectorCache;
import com.dalrivan.db.models.SectorCache_Table;
import com.dalrivan.db.models.Sector_Table;
import com.dalrivan.db.models.SubSector;
import com.dalrivan.db.models.SubSector_Table;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.db.models.UsuarioConfig_Table;
import com.dalrivan.db.models.UsuarioPerfil;
import com.dalrivan.db.models.UsuarioPerfil_Table;

/**
 * The definition of AppDatabase (DalriVan.db), as DBFlow's annotation processor would generate it:
 * the 13 tables with their adapters and the 2 query models with theirs.
 */
public final class AppDatabaseDalriVan_Database extends DatabaseDefinition {
    /**
     * Each table adapter is given both the holder and this definition, so it can reach its
     * database through either one.
     */
    public AppDatabaseDalriVan_Database(DatabaseHolder holder) {
        putTable(holder, Categoria.class, new Categoria_Table(holder, this));
        putTable(holder, CategoriaActiva.class, new CategoriaActiva_Table(holder, this));
        putTable(holder, Municipio.class, new Municipio_Table(holder, this));
        putTable(holder, NotificacionPush.class, new NotificacionPush_Table(holder, this));
        putTable(holder, NotificacionWeb.class, new NotificacionWeb_Table(holder, this));
        putTable(holder, Perfil.class, new Perfil_Table(holder, this));
        putTable(holder, Permisos.class, new Permisos_Table(holder, this));
        putTable(holder, Provincia.class, new Provincia_Table(holder, this));
        putTable(holder, Sector.class, new Sector_Table(holder, this));
        putTable(holder, SectorCache.class, new SectorCache_Table(holder, this));
        putTable(holder, SubSector.class, new SubSector_Table(holder, this));
        putTable(holder, UsuarioConfig.class, new UsuarioConfig_Table(holder, this));
        putTable(holder, UsuarioPerfil.class, new UsuarioPerfil_Table(holder, this));
        // Query models get no table name entry and no ModelAdapter. Each is only tied to this
        // database and paired with its adapter in queryModelAdapterMap.
        holder.putDatabaseForTable(ConfiguracionSectorAdapter.SectorPreference.class, this);
        queryModelAdapterMap.put(ConfiguracionSectorAdapter.SectorPreference.class, new SectorDbAdapter(holder, this));
        holder.putDatabaseForTable(SectorAdapter.SectorItem.class, this);
        queryModelAdapterMap.put(SectorAdapter.SectorItem.class, new CategoryDbAdapter(holder, this));
    }

    /**
     * Records one table in three places: the holder learns which database owns the class,
     * modelTableNames maps its simple name (for Categoria the key is "Categoria"), and
     * modelAdapters maps the class to the adapter.
     */
    private void putTable(DatabaseHolder holder, Class<?> table, com.raizlabs.android.dbflow.structure.ModelAdapter<?> adapter) {
        holder.putDatabaseForTable(table, this);
        modelTableNames.put(table.getSimpleName(), table);
        modelAdapters.put(table, adapter);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    /**
     * SQLite compares this with the version stored in the database file, so raising
     * AppDatabase.VERSION is what sets off an upgrade of an existing file.
     */
    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
