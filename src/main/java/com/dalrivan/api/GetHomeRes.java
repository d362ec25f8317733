/*
 * Response for the getHome reply holding a cashback amount, one OfertasCashback object and the
 * slider list, each read from its SerializedName key.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Slider;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public final class GetHomeRes extends Res {

    //region 1. VARIABLES PRIVADAS
    @SerializedName("cashback")
    @Getter @Setter
    private float cashback;
    @SerializedName("ofertas_cashback")
    @Getter @Setter
    private OfertasCashback ofertas_cashback;
    @SerializedName("array_sliders")
    @Getter @Setter
    private ArrayList<Slider> sliders = new ArrayList<>();
    //endregion
}
