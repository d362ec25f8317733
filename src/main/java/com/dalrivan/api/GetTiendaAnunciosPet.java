package com.dalrivan.api;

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

    // The first page of the default size: offset "0", max_resultados "10".
    public GetTiendaAnunciosPet(final String id_tienda) {
        this(id_tienda, "0", "10");
    }
    //endregion
}
