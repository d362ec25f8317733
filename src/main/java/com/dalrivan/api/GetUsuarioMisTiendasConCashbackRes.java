package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;
import com.dalrivan.model.Tienda;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioMisTiendasConCashbackRes extends Res {
    @c_2(a = "array_tiendas")
    private List<? extends Tienda> tiendas = ((List) new LinkedList());

    public final List<Tienda> getTiendas() {
        return (List<Tienda>) this.tiendas;
    }

    public final void setTiendas(List<? extends Tienda> tiendas) {
        g.b(tiendas, "<set-?>");
        this.tiendas = tiendas;
    }
}
