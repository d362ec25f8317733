package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetUsuarioCashbackPet extends PetOffset {
    public GetUsuarioCashbackPet() {
        // Mask 3 applies both defaults, so this requests offset "0" with max_resultados "10".
        this(null, null, 3, null);
    }

    public GetUsuarioCashbackPet(String offset, String max_resultados) {
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados);
        setAction("getUsuarioCashback");
    }

    public GetUsuarioCashbackPet(String offset, String max_resultados, int mask, DefaultConstructorMarker marker) {
        if ((mask & 1) != 0) {
            offset = "0";
        }
        if ((mask & 2) != 0) {
            max_resultados = "10";
        }
        this(offset, max_resultados);
    }

    // A page of the default size, max_resultados "10".
    public GetUsuarioCashbackPet(String offset) {
        this(offset, "10");
    }
}
