/*
 * Paged request for the getSliderElementos action naming a slider by a primitive long id together
 * with coordinates. It has no no-argument constructor, so the id and coordinates are always
 * supplied.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetSliderElementosPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final long id_slider;
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    //endregion

    //region 2. CONSTRUCTOR
    public GetSliderElementosPet(final long id_slider, final Double latitud, final Double longitud, final String offset, final String max_resultados) {
        // The super call has to come first in the constructor, so PetOffset takes the page values
        // before the slider fields are set.
        super(offset, max_resultados);

        this.id_slider = id_slider;
        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getSliderElementos");
    }

    // A page of the default size, max_resultados "10".
    public GetSliderElementosPet(final long id_slider, final Double latitud, final Double longitud, final String offset) {
        this(id_slider, latitud, longitud, offset, "10");
    }
    //endregion
}
