/*
 * Response mapping the JSON "usuario" object into usuarioPerfil; the field stays null if the key
 * is missing.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.UsuarioPerfil;

import lombok.Getter;
import lombok.Setter;

public final class GetPerfilUsuarioRes extends Res {
    @SerializedName("usuario")
    @Getter @Setter
    private UsuarioPerfil usuarioPerfil;
}
