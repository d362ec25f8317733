/*
 * Request for action "setPresencialCoger" that names one in-person campaign by id, plus the user
 * token from PetSecure.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class SetPresencialCogerPet extends PetSecure {
    private final String id_campania_presencial;

    public SetPresencialCogerPet(String id_campania_presencial) {
        // A null campaign id is rejected with an exception before anything else runs.
        Intrinsics.checkParameterIsNotNull(id_campania_presencial, "id_campania_presencial");
        super();
        this.id_campania_presencial = id_campania_presencial;
        setAction("setPresencialCoger");
    }

    public final String getId_campania_presencial() {
        return this.id_campania_presencial;
    }
}
