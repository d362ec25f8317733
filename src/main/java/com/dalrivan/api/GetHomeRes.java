package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.model.Slider;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public final class GetHomeRes extends Res {

    //region 1. VARIABLES PRIVADAS
    @c_2(a = "cashback")
    @Getter @Setter
    private float cashback;
    /**
     * Has no initializer, so it is null unless set, unlike sliders, which start as an empty list.
     */
    @c_2(a = "ofertas_cashback")
    @Getter @Setter
    private OfertasCashback ofertas_cashback;
    @c_2(a = "array_sliders")
    @Getter @Setter
    private ArrayList<Slider> sliders = new ArrayList<>();
    //endregion
}
