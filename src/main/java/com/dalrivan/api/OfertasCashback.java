/*
 * Holds cashback offers read from "array_ofertas". It does not extend Res, so there is no estado
 * or mensaje.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

public final class OfertasCashback {
    @SerializedName("array_ofertas")
    private List<Oferta> ofertas = new LinkedList<>();

    public final List<Oferta> getOfertas() {
        return this.ofertas;
    }

    public final void setOfertas(List<Oferta> ofertas) {
        Intrinsics.checkParameterIsNotNull(ofertas, "<set-?>");
        // A null list is rejected with an exception; the list starts empty.
        this.ofertas = ofertas;
    }
}
