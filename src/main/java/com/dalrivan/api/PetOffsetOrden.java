package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PetOffsetOrden extends PetOffset {
    private final String orden;

    public PetOffsetOrden() {
        // Mask 7 leaves offset, max_resultados and orden all null; GetTiendasPet supplies its own
        // non-null paging defaults.
        this(null, null, null, 7, null);
    }

    public PetOffsetOrden(String offset, String max_resultados, String orden) {
        super(offset, max_resultados);
        this.orden = orden;
    }

    public PetOffsetOrden(String offset, String max_resultados, String orden, int mask, DefaultConstructorMarker marker) {
        if ((mask & 1) != 0) {
            offset = null;
        }
        if ((mask & 2) != 0) {
            max_resultados = null;
        }
        if ((mask & 4) != 0) {
            orden = null;
        }
        this(offset, max_resultados, orden);
    }

    public final String getOrden() {
        return this.orden;
    }
}
