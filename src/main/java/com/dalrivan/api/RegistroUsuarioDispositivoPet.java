package com.dalrivan.api;

public final class RegistroUsuarioDispositivoPet extends PetSecure {
    public RegistroUsuarioDispositivoPet() {
        // Mask 1 takes secure_usuario from the current user at construction.
        super(null, 1, null);
        setAction("registroUsuarioDispositivo");
    }
}
