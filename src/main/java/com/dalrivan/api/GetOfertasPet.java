/*
 * Paged request for the getOfertas action with coordinates plus sector and tipo_oferta filters.
 * Both shorter constructors delegate to the six-argument one, which passes offset and
 * max_resultados to PetOffset before it stores the other fields and sets the action.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetOfertasPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    @Getter
    private final String sector;
    @Getter
    private final String tipo_oferta;
    //endregion

    //region 2. CONSTRUCTOR
    public GetOfertasPet() {
        // Default request: coordinates 0.0, 0.0, sector and tipo_oferta null, and the first page
        // of 10 results.
        this(0.0, 0.0, null, null, "0", "10");
    }

    public GetOfertasPet(final Double latitud, final Double longitud, final String sector, final String tipo_oferta, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.latitud = latitud;
        this.longitud = longitud;
        this.sector = sector;
        this.tipo_oferta = tipo_oferta;

        setAction("getOfertas");
    }

    // A page of the default size, max_resultados "10".
    public GetOfertasPet(final Double latitud, final Double longitud, final String sector, final String tipo_oferta, final String offset) {
        this(latitud, longitud, sector, tipo_oferta, offset, "10");
    }
    //endregion
}
