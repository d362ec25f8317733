/*
 * Request for the getPerfilUsuario action carrying id_usuario_get as a boxed Long, which the
 * constructor stores unchecked, so a null passes through.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetPerfilUsuarioPet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Long id_usuario_get;
    //endregion

    //region 2. CONSTRUCTOR
    public GetPerfilUsuarioPet(final Long id_usuario_get) {
        this.id_usuario_get = id_usuario_get;

        setAction("getPerfilUsuario");
    }
    //endregion
}
