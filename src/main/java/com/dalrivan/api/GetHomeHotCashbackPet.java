/*
 * Paged request for the getHomeHotCashback action that carries a latitude and longitude. Offset
 * and max_resultados go to PetOffset, and each shorter constructor delegates to the four-argument
 * one, which sets the action last.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetHomeHotCashbackPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    //endregion

    //region 2. CONSTRUCTOR
    public GetHomeHotCashbackPet() {
        // With no arguments the request uses coordinates 0.0, 0.0 and the first page, offset "0",
        // of 10 results.
        this(0.0, 0.0, "0", "10");
    }

    public GetHomeHotCashbackPet(final Double latitud, final Double longitud, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getHomeHotCashback");
    }

    // A page of the default size, max_resultados "10".
    public GetHomeHotCashbackPet(final Double latitud, final Double longitud, final String offset) {
        this(latitud, longitud, offset, "10");
    }
    //endregion
}
