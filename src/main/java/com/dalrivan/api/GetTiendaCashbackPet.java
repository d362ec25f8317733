package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lombok.Getter;

public final class GetTiendaCashbackPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final String id_tienda;
    //endregion

    //region 2. CONSTRUCTOR
    public GetTiendaCashbackPet(final String id_tienda, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.id_tienda = id_tienda;

        setAction("getTiendaCashback");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetTiendaCashbackPet(final String id_tienda, final String offset, final String max_resultados, final int mask, final DefaultConstructorMarker marker) {
        // id_tienda is always passed through; bit 1 is not checked. Bit 2 sets offset to "0", and
        // bit 4 sets max_resultados to "10".
        this(id_tienda, (mask & 2) != 0 ? "0" : offset, (mask & 4) != 0 ? "10" : max_resultados);
    }

    // The trailing arguments a Kotlin caller leaves out take their defaults (offset "0", max_resultados "10").
    public GetTiendaCashbackPet(final String id_tienda) {
        this(id_tienda, null, null, 6, null);
    }
    //endregion
}
