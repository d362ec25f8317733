/*
 * Response holding the user's downloads from JSON key "descargas" as Oferta objects, in a list
 * that starts empty.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioDescargasRes extends Res {
    @SerializedName("descargas")
    private List<Oferta> descargas = new LinkedList<>();

    public final List<Oferta> getDescargas() {
        return this.descargas;
    }

    public final void setDescargas(List<Oferta> descargas) {
        // A null list is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(descargas, "<set-?>");
        this.descargas = descargas;
    }
}
