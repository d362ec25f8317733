package com.dalrivan.db.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * There are no annotations and no Companion here. Perfil_Table uses the field names idPerfil and
 * keyConexion as the column names.
 */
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
        // Mask 3 is 1|2, so both arguments take their defaults of 0 and "".
        this(0, null, 3, (DefaultConstructorMarker) null);
    }

    public Perfil(long idPerfil, String keyConexion) {
        Intrinsics.checkParameterIsNotNull(keyConexion, "keyConexion");
        this.idPerfil = idPerfil;
        this.keyConexion = keyConexion;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Perfil(long idPerfil, String keyConexion, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects idPerfil and bit 2 selects keyConexion. The marker argument is ignored.
        this((mask & 1) != 0 ? 0L : idPerfil, (mask & 2) != 0 ? "" : keyConexion);
    }
}
