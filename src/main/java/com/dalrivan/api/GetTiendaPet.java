/*
 * Request for action "getTienda2" that sends one store id as text, plus the user token PetSecure
 * fills in; the no-argument form uses id "0".
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetTiendaPet extends PetSecure {
    private final String id_tienda;

    public GetTiendaPet() {
        this("0");
    }

    public GetTiendaPet(String id_tienda) {
        // A null id is rejected with an exception before the action is set.
        Intrinsics.checkParameterIsNotNull(id_tienda, "id_tienda");
        super();
        this.id_tienda = id_tienda;
        setAction("getTienda2");
    }

    public final String getId_tienda() {
        return this.id_tienda;
    }
}
