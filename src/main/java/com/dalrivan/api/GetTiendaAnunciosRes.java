/*
 * Response whose "array_ofertas" JSON array fills ofertas; the list starts empty, so a missing key
 * yields no offers.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetTiendaAnunciosRes extends Res {
    @SerializedName("array_ofertas")
    @Getter @Setter
    private List<Oferta> ofertas = new LinkedList<>();
}
