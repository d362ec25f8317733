/*
 * Response whose JSON "mensajes" array fills mensajes; the list starts empty, so a reply without
 * that key yields no messages.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Mensaje;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetConversacionRes extends Res {
    @SerializedName("mensajes")
    @Getter @Setter
    private List<Mensaje> mensajes = new LinkedList<>();
}
