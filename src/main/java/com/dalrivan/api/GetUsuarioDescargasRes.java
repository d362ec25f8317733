package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioDescargasRes extends Res {
    @c_2(a = "descargas")
    private List<Oferta> descargas = ((List) new LinkedList());

    public final List<Oferta> getDescargas() {
        return this.descargas;
    }

    public final void setDescargas(List<Oferta> descargas) {
        g.b(descargas, "<set-?>");
        this.descargas = descargas;
    }
}
