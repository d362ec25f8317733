/*
 * Request for the getSectores action carrying two int flags, mostrar_sectores and
 * mostrar_subsectores, stored unchecked.
 */
package com.dalrivan.api;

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
        // The no-argument form sets both flags to 1.
        this(1, 1);
    }

    public GetSectoresPet(int mostrar_sectores, int mostrar_subsectores) {
        this.mostrar_sectores = mostrar_sectores;
        this.mostrar_subsectores = mostrar_subsectores;

        setAction("getSectores");
    }
    //endregion
}
