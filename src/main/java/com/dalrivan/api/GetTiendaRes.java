/*
 * Response holding a single Tienda read from the JSON key "array_tienda", next to the estado and
 * mensaje fields from Res.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Tienda;

public final class GetTiendaRes extends Res {
    @SerializedName("array_tienda")
    private Tienda tienda;

    public final Tienda getTienda() {
        return this.tienda;
    }

    public final void setTienda(Tienda tienda) {
        this.tienda = tienda;
    }
}
