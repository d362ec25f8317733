package com.dalrivan.api;

import c.c.b.e_2;
import c.c.b.g;

public final class GetUsuarioDescargasPet extends PetOffset {
    public GetUsuarioDescargasPet() {
        // Mask 3 applies both defaults, so this requests offset "0" with max_resultados "10".
        this(null, null, 3, null);
    }

    public GetUsuarioDescargasPet(String offset, String max_resultados) {
        g.b(offset, "offset");
        g.b(max_resultados, "max_resultados");
        super(offset, max_resultados);
        setAction("getUsuarioDescargas");
    }

    public GetUsuarioDescargasPet(String offset, String max_resultados, int mask, e_2 marker) {
        if ((mask & 1) != 0) {
            offset = "0";
        }
        if ((mask & 2) != 0) {
            max_resultados = "10";
        }
        this(offset, max_resultados);
    }
}
