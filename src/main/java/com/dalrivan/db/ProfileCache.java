package com.dalrivan.db;

import android.content.Context;

import com.dalrivan.db.models.Perfil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.q;

/**
 * Cached instance of the profile
 */
public final class ProfileCache {

    public static ProfileCache INSTANCE;
    /**
     * This field is static, so every caller sees one profile. It stays null until loadProfile gets
     * past the query.
     */
    private static Perfil profile;

    static {
        new ProfileCache();
    }

    private ProfileCache() {
        INSTANCE = this;
    }

    public final Perfil getProfile() {
        return profile;
    }

    public final void loadProfile(Context context) {
        // Exceptions are swallowed. If the query fails, profile keeps its previous value, or null.
        try {
            profile = (Perfil) q.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0])
                    .a(Perfil.class)
                    .a(1)
                    .d();

            FlowManager.c(INSTANCE.getClass()).a(context);

        } catch (Exception e) {
        }
    }
}
