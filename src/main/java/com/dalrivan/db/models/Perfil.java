/*
 * Holds one Perfil row, made of an id and the keyConexion string. It is read and written through
 * Perfil_Table and stored with the inherited BaseModel save methods.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class Perfil extends BaseModel {

    private long idPerfil;

    private String keyConexion;

    public final long getIdPerfil() {
        return this.idPerfil;
    }

    public final String getKeyConexion() {
        return this.keyConexion;
    }

    public final void setIdPerfil(long idPerfil) {
        this.idPerfil = idPerfil;
    }

    public final void setKeyConexion(String keyConexion) {
        Intrinsics.checkParameterIsNotNull(keyConexion, "<set-?>");
        this.keyConexion = keyConexion;
    }

    public Perfil() {
        // Defaults to 0 and an empty string; the setter and the full constructor both reject a
        // null keyConexion.
        this(0, "");
    }

    public Perfil(long idPerfil, String keyConexion) {
        Intrinsics.checkParameterIsNotNull(keyConexion, "keyConexion");
        this.idPerfil = idPerfil;
        this.keyConexion = keyConexion;
    }
}
