package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.model.Tienda;

public final class GetTiendaRes extends Res {
    @c_2(a = "array_tienda")
    private Tienda tienda;

    /**
     * Returns a single Tienda, not a list, and is null until set.
     */
    public final Tienda getTienda() {
        return this.tienda;
    }

    public final void setTienda(Tienda tienda) {
        this.tienda = tienda;
    }
}
