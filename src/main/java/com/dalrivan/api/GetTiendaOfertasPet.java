package com.dalrivan.api;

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

    // A page of the default size, max_resultados "10".
    public GetTiendaOfertasPet(final String id_tienda, final String offset) {
        this(id_tienda, offset, "10");
    }
    //endregion
}
