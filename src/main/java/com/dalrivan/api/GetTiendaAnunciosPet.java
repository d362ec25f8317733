package com.dalrivan.api;

import c.c.b.e_2;

import lombok.Getter;

public final class GetTiendaAnunciosPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final String id_tienda;
    //endregion

    //region 2. CONSTRUCTOR
    public GetTiendaAnunciosPet(final String id_tienda, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.id_tienda = id_tienda;

        setAction("getTiendaAnuncios");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetTiendaAnunciosPet(final String id_tienda, final String offset, final String max_resultados, final int mask, final e_2 marker) {
        // id_tienda is always passed through; bit 1 is not checked. Bit 2 sets offset to "0", and
        // bit 4 sets max_resultados to "10".
        this(id_tienda, (mask & 2) != 0 ? "0" : offset, (mask & 4) != 0 ? "10" : max_resultados);
    }
    //endregion
}
