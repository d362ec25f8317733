package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lombok.Getter;

public final class GetHomeTopComerciosPet extends PetOffset {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    //endregion

    //region 2. CONSTRUCTOR
    public GetHomeTopComerciosPet() {
        // Defaults: both coordinates 0.0, offset "0", max_resultados "10".
        this(0.0, 0.0, "0", "10");
    }

    public GetHomeTopComerciosPet(final Double latitud, final Double longitud, final String offset, final String max_resultados) {
        super(offset, max_resultados);

        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getHomeTopComercios");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetHomeTopComerciosPet(final Double latitud, final Double longitud, final String offset, final String max_resultados, final int mask, final DefaultConstructorMarker marker) {
        // Bits: 1 latitud, 2 longitud, 4 offset, 8 max_resultados. Example: mask 12 keeps the
        // coordinates and resets paging to "0" and "10".
        this((mask & 1) != 0 ? Double.valueOf(0.0) : latitud, (mask & 2) != 0 ? Double.valueOf(0.0) : longitud,
                (mask & 4) != 0 ? "0" : offset, (mask & 8) != 0 ? "10" : max_resultados);
    }

    // The trailing arguments a Kotlin caller leaves out take their defaults (max_resultados "10").
    public GetHomeTopComerciosPet(final Double latitud, final Double longitud, final String offset) {
        this(latitud, longitud, offset, null, 8, null);
    }
    //endregion
}
