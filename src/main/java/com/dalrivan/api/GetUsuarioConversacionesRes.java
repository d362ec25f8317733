package com.dalrivan.api;

import c.c.b.g;

import com.google.a.a.c_2;
import com.dalrivan.model.Conversacion;

import java.util.LinkedList;
import java.util.List;

public final class GetUsuarioConversacionesRes extends Res {
    @c_2(a = "conversacion")
    private List<Conversacion> conversaciones = ((List) new LinkedList());

    public final List<Conversacion> getConversaciones() {
        return this.conversaciones;
    }

    public final void setConversaciones(List<Conversacion> conversaciones) {
        g.b(conversaciones, "<set-?>");
        this.conversaciones = conversaciones;
    }
}
