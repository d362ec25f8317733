package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
        // Defaults: coordinates 0.0, sector and tipo_oferta null, offset "0", max_resultados "10".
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

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetOfertasPet(final Double latitud, final Double longitud, final String sector, final String tipo_oferta, final String offset, final String max_resultados, final int mask, final DefaultConstructorMarker marker) {
        // Bits: 1 latitud, 2 longitud, 4 sector, 8 tipo_oferta, 0x10 offset, 0x20 max_resultados.
        // Example: mask 0x3C keeps only the given coordinates.
        this((mask & 1) != 0 ? Double.valueOf(0.0) : latitud, (mask & 2) != 0 ? Double.valueOf(0.0) : longitud,
                (mask & 4) != 0 ? null : sector, (mask & 8) != 0 ? null : tipo_oferta, (mask & 0x10) != 0 ? "0" : offset,
                (mask & 0x20) != 0 ? "10" : max_resultados);
    }

    // The trailing arguments a Kotlin caller leaves out take their defaults (max_resultados "10").
    public GetOfertasPet(final Double latitud, final Double longitud, final String sector, final String tipo_oferta, final String offset) {
        this(latitud, longitud, sector, tipo_oferta, offset, null, 0x20, null);
    }
    //endregion
}
