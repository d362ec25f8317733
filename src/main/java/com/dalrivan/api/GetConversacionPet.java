/*
 * Builds the request for the getConversacion action from a conversation id, with the tipo value
 * fixed by the class.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetConversacionPet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final String id_conversacion;
    @Getter
    private final String tipo;
    //endregion

    //region 2. CONSTRUCTOR
    public GetConversacionPet(final String id_conversacion) {
        this.id_conversacion = id_conversacion;
        // tipo is not a constructor argument, so every request of this class sends "comercios".
        this.tipo = "comercios";

        setAction("getConversacion");
    }
    //endregion
}
