/*
 * Response holding the user's conversations read from JSON key "conversacion" as Conversacion
 * objects.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Conversacion;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioConversacionesRes extends Res {
    /**
     * Starts as an empty LinkedList, so an instance built without this key holds an empty list,
     * not null.
     */
    @SerializedName("conversacion")
    private List<Conversacion> conversaciones = new LinkedList<>();

    public final List<Conversacion> getConversaciones() {
        return this.conversaciones;
    }

    public final void setConversaciones(List<Conversacion> conversaciones) {
        // A null list is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(conversaciones, "<set-?>");
        this.conversaciones = conversaciones;
    }
}
