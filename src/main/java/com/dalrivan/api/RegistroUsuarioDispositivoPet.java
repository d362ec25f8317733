package com.dalrivan.api;

public final class RegistroUsuarioDispositivoPet extends PetSecure {
    public RegistroUsuarioDispositivoPet() {
        // PetSecure takes secure_usuario from the current user at construction.
        super();
        setAction("registroUsuarioDispositivo");
    }
}
