package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

/**
 * Does not extend Res, so it carries no estado or message.
 */
public final class LocalesRes {
    @c_2(a = "array_ofertas")
    private List<Oferta> ofertas = ((List) new LinkedList());

    public final List<Oferta> getOfertas() {
        return this.ofertas;
    }

    public final void setOfertas(List<Oferta> ofertas) {
        g.b(ofertas, "<set-?>");
        this.ofertas = ofertas;
    }
}
