package com.dalrivan.db.models;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's one database, stored in the file DalriVan.db (DatabaseInitializer moves an old file
 * named DalriVan to that name). Its tables are the models in this package.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public final class AppDatabase {

    public static final String NAME = "DalriVan";

    public static final int VERSION = 1;

    private AppDatabase() {
    }
}
