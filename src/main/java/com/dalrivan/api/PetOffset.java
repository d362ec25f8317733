package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PetOffset extends PetSecure {
    private final String offset;
    private final String max_resultados;

    public PetOffset() {
        this(null, null, 3, null);
    }

    public PetOffset(String offset, String max_resultados) {
        // PetSecure takes secure_usuario from the current user.
        super();
        this.offset = offset;
        this.max_resultados = max_resultados;
    }

    public PetOffset(String offset, String max_resultados, int mask, DefaultConstructorMarker marker) {
        // Both defaults here are null; the concrete requests apply "0" and "10" themselves before
        // reaching the two-argument constructor.
        if ((mask & 1) != 0) {
            offset = null;
        }
        if ((mask & 2) != 0) {
            max_resultados = null;
        }
        this(offset, max_resultados);
    }

    public final String getMax_resultados() {
        return this.max_resultados;
    }

    public final String getOffset() {
        return this.offset;
    }
}
