package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lombok.Getter;

public final class GetHomePet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    //endregion

    //region 2. CONSTRUCTOR
    public GetHomePet() {
        // Both coordinates default to 0.0.
        this(0.0, 0.0);
    }

    public GetHomePet(final Double latitud, final Double longitud) {
        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getHome");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetHomePet(final Double latitud, final Double longitud, final int mask, final DefaultConstructorMarker marker) {
        // Bit 1 resets latitud and bit 2 resets longitud, each to 0.0. Mask 3 gives the same
        // request as the no-argument constructor.
        this((mask & 1) != 0 ? Double.valueOf(0.0) : latitud, (mask & 2) != 0 ? Double.valueOf(0.0) : longitud);
    }
    //endregion
}
