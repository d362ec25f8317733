/*
 * Holds one Perfil in a static field. loadProfile reads the first Perfil row and only then resets
 * AppDatabase, so the row is in memory before the reset runs. Any exception in either step is
 * caught and dropped, leaving profile as far as it got.
 */
package com.dalrivan.db;

import android.content.Context;

import com.dalrivan.db.models.AppDatabase;
import com.dalrivan.db.models.Perfil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Cached instance of the profile
 */
public final class ProfileCache {

    public static ProfileCache INSTANCE;
    /**
     * Shared by all callers; null until loadProfile runs and finds a row.
     */
    private static Perfil profile;

    static {
        new ProfileCache();
    }

    private ProfileCache() {
        INSTANCE = this;
    }

    public static Perfil getProfile() {
        return profile;
    }

    public final void loadProfile(Context context) {
        try {
            profile = SQLite.select()
                    .from(Perfil.class)
                    .limit(1)
                    .querySingle();

            FlowManager.getDatabase(AppDatabase.class).reset(context);

        } catch (Exception e) {
        }
    }
}
