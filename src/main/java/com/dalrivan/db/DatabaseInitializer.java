/*
 * Gets the local database ready at app start. A database file still under the old name is renamed
 * to the current one, and then DBFlow is initialised. Province and municipality rows are loaded
 * from the bundled JSON asset when the Provincia table is empty. Only when a rename happened does
 * ProfileCache read the stored profile and reset the database. initDatabase has to run before any
 * DBFlow query in this package, because loadProvincias and ProfileCache both go through
 * FlowManager.
 */
package com.dalrivan.db;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.dalrivan.db.models.Municipio;
import com.dalrivan.db.models.Provincia;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Class that initializes FlowManager
 */
public final class DatabaseInitializer {

    /**
     * Set by the private constructor, which the static block calls, so it is non-null once the
     * class has loaded.
     */
    public static DatabaseInitializer INSTANCE;

    static {
        new DatabaseInitializer();
    }

    private DatabaseInitializer() {
        INSTANCE = this;
    }

    public static void initDatabase(Context context) {

        // Records whether an old-name file was found; the profile reload at the end depends on it.
        boolean migrate = false;

        // A database file still under the old name is moved to the current one
        File file = context.getDatabasePath("DalriVan.db");
        // Both paths share one parent directory, so the rename changes only the file name.
        File oldFile = new File(file.getParentFile(), "DalriVan");
        if (oldFile.exists()) {
            oldFile.renameTo(file);
            migrate = true;
        }

        // This must come before loadProvincias and loadProfile, because both query through
        // FlowManager. openDatabasesOnInit opens the database during this call rather than on the
        // first query.
        FlowManager.init(new FlowConfig.Builder(context).openDatabasesOnInit(true).build());
        loadProvincias(context);
        if (migrate) {
            ProfileCache.INSTANCE.loadProfile(context);
        }
    }

    /**
     * Provinces and municipalities are reference data that no request writes: they ship with the
     * app in assets/provincias.json and go into their tables the first time these are empty.
     */
    private static void loadProvincias(Context context) {
        // Only Provincia is tested. A single row there skips the whole load, municipalities
        // included.
        if (SQLite.select().from(Provincia.class).querySingle() != null) {
            return;
        }
        // try-with-resources closes the reader and the asset stream on both paths. An IOException
        // is logged, and any rows already saved stay in place.
        try (Reader reader = new InputStreamReader(context.getAssets().open("provincias.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            // Every province is saved before any municipality. Each object needs the keys read
            // below: Gson's get returns null for a missing key, and the getAs call then throws an
            // unchecked exception that this catch does not handle.
            for (JsonElement e : data.getAsJsonArray("provincias")) {
                JsonObject p = e.getAsJsonObject();
                new Provincia(p.get("id_provincia").getAsInt(), p.get("nombre").getAsString(), p.get("id_comunidad").getAsInt()).save();
            }
            for (JsonElement e : data.getAsJsonArray("municipios")) {
                JsonObject m = e.getAsJsonObject();
                new Municipio(m.get("id_municipio").getAsInt(), m.get("nombre").getAsString(), m.get("id_provincia").getAsInt()).save();
            }
        } catch (IOException e) {
            android.util.Log.e("DatabaseInitializer", "provincias.json", e);
        }
    }
}
