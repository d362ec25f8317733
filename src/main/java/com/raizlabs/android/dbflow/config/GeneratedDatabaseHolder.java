package com.raizlabs.android.dbflow.config;

/**
 * The app's database holder, as DBFlow's annotation processor would generate it. FlowManager.init
 * loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new AppDatabaseDalriVan_Database(this);
    }
}
