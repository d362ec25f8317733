package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
        // All three identifiers default to null.
        this(null, null, null);
    }

    public GetOfertaPet(final String id_campania, final String tipo_campania, final String id_tienda) {
        this.id_campania = id_campania;
        this.tipo_campania = tipo_campania;
        this.id_tienda = id_tienda;

        setAction("getOferta");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetOfertaPet(final String id_campania, final String tipo_campania, final String id_tienda, final int mask, final DefaultConstructorMarker marker) {
        // Bit 1 id_campania, bit 2 tipo_campania, bit 4 id_tienda; a set bit forces null. Example:
        // mask 5 keeps only tipo_campania.
        this((mask & 1) != 0 ? null : id_campania, (mask & 2) != 0 ? null : tipo_campania, (mask & 4) != 0 ? null : id_tienda);
    }
    //endregion
}
