package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
        super(offset, max_resultados);

        this.id_slider = id_slider;
        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getSliderElementos");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetSliderElementosPet(final long id_slider, final Double latitud, final Double longitud, final String offset, final String max_resultados, final int mask, final DefaultConstructorMarker marker) {
        // id_slider has no default and is always passed through; bit 1 is not checked. Bits: 2
        // latitud, 4 longitud (0.0), 8 offset ("0"), 0x10 max_resultados ("10"). Example: mask
        // 0x18 keeps id_slider and the coordinates.
        this(id_slider, (mask & 2) != 0 ? Double.valueOf(0.0) : latitud, (mask & 4) != 0 ? Double.valueOf(0.0) : longitud,
                (mask & 8) != 0 ? "0" : offset, (mask & 0x10) != 0 ? "10" : max_resultados);
    }

    // The trailing arguments a Kotlin caller leaves out take their defaults (max_resultados "10").
    public GetSliderElementosPet(final long id_slider, final Double latitud, final Double longitud, final String offset) {
        this(id_slider, latitud, longitud, offset, null, 0x10, null);
    }
    //endregion
}
