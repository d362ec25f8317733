package com.dalrivan.api;

/**
 * Request for the getDispositivoConfiguracion action; it adds no fields of its own.
 */
public final class GetDispositivoConfiguracionPet extends PetSecure {

    //region 1. CONSTRUCTOR
    public GetDispositivoConfiguracionPet() {
        setAction("getDispositivoConfiguracion");
    }
    //endregion
}
