/*
 * Request carrying a required, non-null codigo, which cannot change after construction, and tagged
 * with the action name "activarCodigoTicketDatafono".
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class ActivarCodigoTicketDatafonoPet extends PetSecure {
    private final String codigo;

    public ActivarCodigoTicketDatafonoPet(String codigo) {
        super();
        Intrinsics.checkParameterIsNotNull(codigo, "codigo");
        this.codigo = codigo;
        setAction("activarCodigoTicketDatafono");
    }

    public final String getCodigo() {
        return codigo;
    }
}
