/*
 * Paged request for action "getUsuarioMisTiendasConCashback". All three constructors end in the
 * two-argument one, which sets the action; offset defaults to "0" and page size to "10".
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioMisTiendasConCashbackPet extends PetOffset {
    public GetUsuarioMisTiendasConCashbackPet() {
        // Defaults: offset "0", max_resultados "10".
        this("0", "10");
    }

    public GetUsuarioMisTiendasConCashbackPet(String offset, String max_resultados) {
        // Both paging values must be non-null.
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        setAction("getUsuarioMisTiendasConCashback");
    }

    // A page of the default size, max_resultados "10".
    public GetUsuarioMisTiendasConCashbackPet(String offset) {
        this(offset, "10");
    }
}
