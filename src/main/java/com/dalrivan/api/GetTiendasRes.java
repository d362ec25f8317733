/*
 * Response carrying the stores read from JSON key "array_tiendas" as a list that starts empty.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Tienda;

import java.util.LinkedList;
import java.util.List;

public final class GetTiendasRes extends Res {
    @SerializedName("array_tiendas")
    private List<? extends Tienda> tiendas = new LinkedList<>();

    /**
     * Returns the same list object, cast from the wildcard type, not a copy.
     */
    public final List<Tienda> getTiendas() {
        return (List<Tienda>) this.tiendas;
    }

    public final void setTiendas(List<? extends Tienda> tiendas) {
        // A null list is rejected with an exception, so setting keeps the field non-null.
        Intrinsics.checkParameterIsNotNull(tiendas, "<set-?>");
        this.tiendas = tiendas;
    }
}
