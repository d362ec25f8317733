/*
 * Response holding one Oferta read from the key "array_oferta"; it stays null when the key is
 * absent.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Oferta;

import lombok.Getter;
import lombok.Setter;

public final class GetOfertaRes extends Res {
    @SerializedName("array_oferta")
    @Getter @Setter
    private Oferta oferta;
}
