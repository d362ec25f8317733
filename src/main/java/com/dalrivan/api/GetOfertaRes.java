package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.model.Oferta;

import lombok.Getter;
import lombok.Setter;

public final class GetOfertaRes extends Res {
    /**
     * No initializer, so it is null unless set.
     */
    @c_2(a = "array_oferta")
    @Getter @Setter
    private Oferta oferta;
}
