/*
 * Paged request for action "getUsuarioListas" that also names a list id. No constructor supplies
 * paging defaults, so callers must pass offset and max_resultados.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioListasPet extends PetOffset {
    private final Long id_usuario_listas;

    /**
     * The id is not null-checked and may be null; only the paging values are checked.
     */
    public GetUsuarioListasPet(Long id_usuario_listas, String offset, String max_resultados) {
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        this.id_usuario_listas = id_usuario_listas;
        setAction("getUsuarioListas");
    }

    public final Long getId_usuario_listas() {
        return this.id_usuario_listas;
    }
}
