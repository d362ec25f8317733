/*
 * Paged request for action "getUsuarioMisTiendas". The no-argument form passes offset "0" and page
 * size "10" to the checked two-argument constructor.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioMisTiendasPet extends PetOffset {
    public GetUsuarioMisTiendasPet() {
        // Defaults: offset "0", max_resultados "10".
        this("0", "10");
    }

    public GetUsuarioMisTiendasPet(String offset, String max_resultados) {
        // Both paging values must be non-null.
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        setAction("getUsuarioMisTiendas");
    }
}
