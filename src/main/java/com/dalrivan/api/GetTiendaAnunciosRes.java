package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.model.Oferta;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetTiendaAnunciosRes extends Res {
    /**
     * Starts empty, so it is non-null unless the setter passes null.
     */
    @c_2(a = "array_ofertas")
    @Getter @Setter
    private List<Oferta> ofertas = new LinkedList<>();
}
