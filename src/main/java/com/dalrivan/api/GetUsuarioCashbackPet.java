/*
 * Paged request for action "getUsuarioCashback". Every constructor ends in the two-argument one,
 * which sets the action; the defaults are offset "0" and page size "10".
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioCashbackPet extends PetOffset {
    public GetUsuarioCashbackPet() {
        // Defaults: offset "0", max_resultados "10".
        this("0", "10");
    }

    public GetUsuarioCashbackPet(String offset, String max_resultados) {
        // Both paging values must be non-null.
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        setAction("getUsuarioCashback");
    }

    // A page of the default size, max_resultados "10".
    public GetUsuarioCashbackPet(String offset) {
        this(offset, "10");
    }
}
