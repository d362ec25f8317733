/*
 * Request for the getOferta action naming one offer by campaign id, campaign type and store id,
 * all passed as strings.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetOfertaPet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final String id_campania;
    @Getter
    private final String tipo_campania;
    @Getter
    private final String id_tienda;
    //endregion

    //region 2. CONSTRUCTOR
    public GetOfertaPet() {
        // The no-argument form leaves all three identifiers null, and the request is sent with
        // those values unchecked.
        this(null, null, null);
    }

    public GetOfertaPet(final String id_campania, final String tipo_campania, final String id_tienda) {
        this.id_campania = id_campania;
        this.tipo_campania = tipo_campania;
        this.id_tienda = id_tienda;

        setAction("getOferta");
    }
    //endregion
}
