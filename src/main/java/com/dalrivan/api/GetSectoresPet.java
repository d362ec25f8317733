package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lombok.Getter;

public final class GetSectoresPet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final int mostrar_sectores;
    @Getter
    private final int mostrar_subsectores;
    //endregion

    //region 2. CONSTRUCTOR
    public GetSectoresPet() {
        // Both flags default to 1.
        this(1, 1);
    }

    public GetSectoresPet(int mostrar_sectores, int mostrar_subsectores) {
        this.mostrar_sectores = mostrar_sectores;
        this.mostrar_subsectores = mostrar_subsectores;

        setAction("getSectores");
    }

    // Cada bit de mask indica un parámetro omitido que toma su valor por defecto
    public GetSectoresPet(int mostrar_sectores, int mostrar_subsectores, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets mostrar_sectores and bit 2 resets mostrar_subsectores, each to 1. Mask 0
        // keeps both arguments.
        this((mask & 1) != 0 ? 1 : mostrar_sectores, (mask & 2) != 0 ? 1 : mostrar_subsectores);
    }
    //endregion
}
