package com.dalrivan.api;

import com.google.a.a.c_2;
import com.dalrivan.model.Mensaje;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetConversacionRes extends Res {
    /**
     * Starts empty, so it is non-null unless the setter passes null.
     */
    @c_2(a = "mensajes")
    @Getter @Setter
    private List<Mensaje> mensajes = new LinkedList<>();
}
