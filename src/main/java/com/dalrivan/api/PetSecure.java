package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dalrivan.model.MiUsuario;

public abstract class PetSecure extends Pet {
    private String secure_usuario;

    public PetSecure() {
        this(null, 1, null);
    }

    public PetSecure(String secure_usuario) {
        // Pet takes all its defaults: empty action, controller "movil", formato "json",
        // lang "es".
        super();
        this.secure_usuario = secure_usuario;
    }

    // Without an explicit value the current user's secure token is used.
    public PetSecure(String secure_usuario, int mask, DefaultConstructorMarker marker) {
        if ((mask & 1) != 0) {
            // The token is copied at construction, so later user changes need setSecure_usuario; a
            // null getUsuario() throws NullPointerException here.
            secure_usuario = MiUsuario.INSTANCE.getUsuario().getSecure();
        }
        this(secure_usuario);
    }

    public final String getSecure_usuario() {
        return this.secure_usuario;
    }

    public final void setSecure_usuario(String secure_usuario) {
        this.secure_usuario = secure_usuario;
    }
}
