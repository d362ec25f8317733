package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.db.models.UsuarioPerfil;

import lombok.Getter;
import lombok.Setter;

public final class GetPerfilUsuarioRes extends Res {
    /**
     * No initializer, so it is null unless set.
     */
    @c_2(a = "usuario")
    @Getter @Setter
    private UsuarioPerfil usuarioPerfil;
}
