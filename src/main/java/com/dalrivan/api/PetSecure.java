package com.dalrivan.api;

import com.dalrivan.model.MiUsuario;

public abstract class PetSecure extends Pet {
    private String secure_usuario;

    public PetSecure() {
        // The current user's token, copied now (later changes need setSecure_usuario); a null
        // getUsuario() throws NullPointerException here.
        this(MiUsuario.INSTANCE.getUsuario().getSecure());
    }

    public PetSecure(String secure_usuario) {
        // Pet takes all its defaults: empty action, controller "movil", formato "json",
        // lang "es".
        super();
        this.secure_usuario = secure_usuario;
    }

    public final String getSecure_usuario() {
        return this.secure_usuario;
    }

    public final void setSecure_usuario(String secure_usuario) {
        this.secure_usuario = secure_usuario;
    }
}
