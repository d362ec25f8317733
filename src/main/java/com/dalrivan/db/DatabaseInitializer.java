package com.dalrivan.db;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

import java.io.File;

/**
 * Class that initializes FlowManager
 */
public final class DatabaseInitializer {

    public static DatabaseInitializer INSTANCE;

    static {
        new DatabaseInitializer();
    }

    private DatabaseInitializer() {
        INSTANCE = this;
    }

    public static void initDatabase(Context context) {

        boolean migrate = false;

        // A database file still under the old name is moved to the current one
        File file = context.getDatabasePath("DalriVan.db");
        // The old file is in the same directory as the current one, but its name has no .db
        // suffix.
        File file2 = new File(file.getParentFile(), "DalriVan");
        if (file2.exists()) {
            file2.renameTo(file);
            migrate = true;
        }

        // This comes after the rename, so the file already has its current name here. The profile
        // is reloaded only when an old file was found.
        FlowManager.init(new FlowConfig.Builder(context).openDatabasesOnInit(true).build());
        if (migrate) {
            ProfileCache.INSTANCE.loadProfile(context);
        }
    }
}
