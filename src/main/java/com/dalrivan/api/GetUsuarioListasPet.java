package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioListasPet extends PetOffset {
    private final Long id_usuario_listas;

    public GetUsuarioListasPet(Long id_usuario_listas, String offset, String max_resultados) {
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        this.id_usuario_listas = id_usuario_listas;
        setAction("getUsuarioListas");
    }

    public GetUsuarioListasPet(Long id_usuario_listas, String offset, String max_resultados, int mask, DefaultConstructorMarker marker) {
        // Bits are shifted by one here: bit 1 would be id_usuario_listas, which has no default, so
        // offset uses bit 2 and max_resultados bit 4.
        if ((mask & 2) != 0) {
            offset = "0";
        }
        if ((mask & 4) != 0) {
            max_resultados = "10";
        }
        this(id_usuario_listas, offset, max_resultados);
    }

    public final Long getId_usuario_listas() {
        return this.id_usuario_listas;
    }
}
