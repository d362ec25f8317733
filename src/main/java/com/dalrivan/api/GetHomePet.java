/*
 * Request for the getHome action carrying a latitude and longitude; it extends PetSecure directly,
 * so it sends no offset or page size.
 */
package com.dalrivan.api;

import lombok.Getter;

public final class GetHomePet extends PetSecure {

    //region 1. VARIABLES PRIVADAS
    @Getter
    private final Double latitud;
    @Getter
    private final Double longitud;
    //endregion

    //region 2. CONSTRUCTOR
    public GetHomePet() {
        // The no-argument form sends coordinates 0.0, 0.0.
        this(0.0, 0.0);
    }

    public GetHomePet(final Double latitud, final Double longitud) {
        this.latitud = latitud;
        this.longitud = longitud;

        setAction("getHome");
    }
    //endregion
}
