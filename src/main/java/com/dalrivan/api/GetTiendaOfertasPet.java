package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lombok.Getter;

public final class GetTiendaOfertasPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final String id_tienda;
    //endregion

    //region 2. CONSTRUCTOR
    public GetTiendaOfertasPet(final String id_tienda, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.id_tienda = id_tienda;

        setAction("getTiendaOfertas");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetTiendaOfertasPet(final String id_tienda, final String offset, final String max_resultados, final int mask, final DefaultConstructorMarker marker) {
        // id_tienda is always passed through; bit 1 is ignored. Bit 2 sets offset to "0", and bit
        // 4 sets max_resultados to "10".
        this(id_tienda, (mask & 2) != 0 ? "0" : offset, (mask & 4) != 0 ? "10" : max_resultados);
    }

    // The trailing arguments a Kotlin caller leaves out take their defaults (max_resultados "10").
    public GetTiendaOfertasPet(final String id_tienda, final String offset) {
        this(id_tienda, offset, null, 4, null);
    }
    //endregion
}
